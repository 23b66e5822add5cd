/*
 * Holds a closeable target, a serializable extra and an argument list for a task chosen by kind.
 * For any kind other than 0, the target is cast to a sender type and the extra to a byte array.
 * That array is then written through sender.u.
 */
package app.runnables;

import java.io.Closeable;
import java.io.Serializable;
import java.util.List;

import checks.Checks;

public final class SqlExecTask implements Runnable {
    public final List arguments;
    public final Closeable target;
    public final Serializable extra;
    public final int kind;

    public SqlExecTask(Closeable target, Serializable extra, List arguments, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.arguments = arguments;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) target;
                String sql = (String) extra;

                Checks.checkParameter(wrapper, "this$0");
                Checks.checkParameter(sql, "$sql");
                Checks.checkParameter(arguments, "$inputArguments");
                throw null;

            default:
                com.google.android.exoplayer2.source.rtsp.g_2.f_2 sender = (com.google.android.exoplayer2.source.rtsp.g_2.f_2) target;
                byte[] data = (byte[]) extra;
                // A null target fails here with NullPointerException, before any write.
                sender.getClass();
                try {
                    sender.u.write(data);
                } catch (Exception e) {
                    // A failed write ends in this catch without being rethrown, so run returns
                    // normally; the branch taken depends on the outer object's z flag.
                    if (!sender.this$0.z) {
                        sender.this$0.u.getClass();
                    }
                }
                break;
        }
    }
}
