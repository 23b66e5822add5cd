package app.player;

import android.content.Intent;

import com.galvator.libs.FrameworkApplication;

import e8.s_2;

import player.renderer.d2_2;
import player.renderer.e2_2;
import player.renderer.i1_2;
import player.renderer.j1_2;
import player.renderer.q_2;
import player.renderer.r;
import player.renderer.s2_2;

import i8.v_2;

import java.util.List;

/**
 * Listens for player events. Every callback is empty except Z, so other events have no effect
 * here.
 */
public final class PlayerEventListener implements e2_2.c_2 {
    public final PlayerHolder playerHolder;

    public PlayerEventListener(PlayerHolder playerHolder2) {
        this.playerHolder = playerHolder2;
    }

    @Override
    public final void A(boolean value) {
    }

    @Override
    public final void D() {
    }

    @Override
    public final void I(int value) {
    }

    @Override
    public final void M(s2_2 data) {
    }

    @Override
    public final void N(s_2 data) {
    }

    @Override
    public final void O(int reason, e2_2.d_2 oldData, e2_2.d_2 newData) {
    }

    @Override
    public final void P(boolean value) {
    }

    @Override
    public final void R(e2_2.a_2 data) {
    }

    @Override
    public final void S(int value, boolean flag) {
    }

    @Override
    public final void T(int value) {
    }

    @Override
    public final void V(q_2 data) {
    }

    @Override
    public final void W(d2_2 data) {
    }

    @Override
    public final void Y(boolean value) {
    }

    @Override
    public final void a0(r error) {
    }

    @Override
    public final void b(v_2 data) {
    }

    @Override
    public final void c0(int value, boolean flag) {
    }

    @Override
    public final void d0(i1_2 data, int value) {
    }

    @Override
    public final void e0(int value) {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void h0(int value) {
    }

    @Override
    public final void i0(e2_2.b_2 data) {
    }

    @Override
    public final void j0(List list) {
    }

    @Override
    public final void k0(int value, boolean flag) {
    }

    @Override
    public final void l0(int first, int second) {
    }

    @Override
    public final void o0(j1_2 data) {
    }

    @Override
    public final void p0(boolean value) {
    }

    @Override
    public final void r(u7.c_2 data) {
    }

    @Override
    public final void v(a7.a_2 data) {
    }

    @Override
    public final void x() {
    }

    @Override
    public final void y() {
    }

    /**
     * Receives a player error. Only the code checked at the end triggers any action; every other
     * code, including the ones listed in the switch, falls through and is ignored.
     */
    @Override
    public final void Z(r error) {
        int code = error.u;
        if (code != 5001 && code != 5002) {
            switch (code) {
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    break;
                default:
                    switch (code) {
                        case 2000:
                        case 2001:
                        case 2002:
                        case 2003:
                        case 2004:
                        case 2005:
                        case 2006:
                        case 2007:
                        case 2008:
                            break;
                        default:
                            switch (code) {
                                default:
                                    break;
                            }
                    }
            }
        }
        // On this error code the stream is handed to an external viewer
        if (code == 3003) {
            // Opens the stream in whatever app handles ACTION_VIEW for its URI. If streamUri was
            // never assigned, the Uri.EMPTY default is sent. Failures to start are left to
            // startActivitySafely.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(this.playerHolder.streamUri);
            FrameworkApplication.startActivitySafely(intent);
        }
    }
}
