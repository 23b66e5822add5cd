/*
 * Lists four upload outcomes; SUCCESS is the only one that names no error.
 */
package app.tracking;

public enum UploadResult {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
