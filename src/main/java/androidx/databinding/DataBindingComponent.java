package androidx.databinding;

/**
 * The component interface the data-binding compiler generates for each app (never shipped in an
 * AAR); this app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {}
