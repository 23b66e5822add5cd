/*
 * Receives Binder calls for the sign-in callbacks interface and decodes each one by its
 * transaction code. The constructor registers the stub under its interface descriptor. onTransact
 * checks that descriptor for ordinary codes, reads the parcelables each code carries, rejects any
 * parcel with bytes left over, and writes an empty reply on success. Only code 8 acts on its data:
 * the subclass, which must be both a SignInCallbacks and a FacebookUser, gets a WordList posted to
 * its handler.
 */
package signin;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apiinternal.FacebookUser;
import apiinternal.WordList;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import common.ConnectionInfo;

import signininternal.AuthAccountResponse;
import signininternal.CheckResult;
import signininternal.RecordResult;
import signininternal.SignInCallbacks;

import util.TextFormatter;

public class SignInCallbacksStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF lie outside the user range, so Binder's own handler gets the first
        // chance; if it declines, no case below matches and false is returned.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel was written for a different interface
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }

        // The cast throws ClassCastException unless this stub is subclassed by a SignInCallbacks
        // implementation.
        SignInCallbacks impl = (SignInCallbacks) this;
        switch (code) {
            case 3:
                // The values are read only to consume the parcel, and the leftover-byte check
                // after the switch depends on that.
                ParcelHelper.readParcelable(data, ConnectionInfo.CREATOR);
                ParcelHelper.readParcelable(data, AuthAccountResponse.CREATOR);
                break;
            case 4:
            case 6:
                ParcelHelper.readParcelable(data, Status.CREATOR);
                break;
            case 7:
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                RecordResult recordResult = (RecordResult) ParcelHelper.readParcelable(data, RecordResult.CREATOR);
                // Code 8 returns early, so it repeats the leftover-byte check before acting on the
                // data.
                int remaining = data.dataAvail();
                if (remaining > 0) {
                    throw new BadParcelableException(
                            TextFormatter.concat("Parcel data not fully consumed, unread size: ", remaining));
                }
                FacebookUser signInCallbacksStub = (FacebookUser) impl;
                // The WordList is posted to the handler rather than run here, so its work happens
                // on that handler's thread instead of the Binder thread.
                signInCallbacksStub.handler.post(new WordList(signInCallbacksStub, recordResult));
                reply.writeNoException();
                return true;
            case 9:
                ParcelHelper.readParcelable(data, CheckResult.CREATOR);
                break;
            default:
                // Any code without a case, 5 included, returns false.
                return false;
        }

        int remaining2 = data.dataAvail();
        // Unread bytes mean the parcel did not match the layout expected for its code, so it is
        // refused.
        if (remaining2 > 0) {
            throw new BadParcelableException(
                    TextFormatter.concat("Parcel data not fully consumed, unread size: ", remaining2));
        }

        reply.writeNoException();
        return true;
    }

    @Override
    public final IBinder asBinder() {return this;}

    public SignInCallbacksStub(){
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

}
