package la;

/** Supplies one value (a flag or setting) when asked. */
public interface u1_2 {
    Object a_6();
}
