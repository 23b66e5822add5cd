package app.parcel;

/** A phone sign-in credential: session id and code, or a temporary proof and its phone number. */
public final class CredentialData {
    public final String sessionId;
    public final String sessionCode;
    public final String proof;
    public final String proofOwner;
    public final boolean flag;

    public CredentialData(String sessionId, String sessionCode, String proof, String proofOwner, boolean flag) {
        this.sessionId = sessionId;
        this.sessionCode = sessionCode;
        this.proof = proof;
        this.proofOwner = proofOwner;
        this.flag = flag;
    }
}
