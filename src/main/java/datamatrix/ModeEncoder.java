package datamatrix;

/**
 * One DataMatrix encodation mode. The modes are numbered 0 ASCII, 1 C40, 2 TEXT, 3 X12,
 * 4 EDIFACT, 5 BASE256; an encoder hands over by setting EncodingContext.newEncoding.
 */
public interface ModeEncoder {
    void encode(EncodingContext context);
}
