package account;

/** Receives the state of the login token (null when there is none). */
public abstract class ResultHandler {
    public abstract void onResult(LicenseState licenseState);
}
