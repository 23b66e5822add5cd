/*
 * Exposes a single string token from the object that implements it.
 */
package app.parcel;

public interface TokenHolder {

    String getToken();
}
