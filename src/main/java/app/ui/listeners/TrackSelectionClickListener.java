/*
 * Click handler that applies one track choice when player.I(29) is true. It takes the builder from
 * player.S().b() and adds an e8.r built from trackGroups and trackInfo.b. It sets g from
 * trackInfo.a.v.w, passes the built result to player.K, calls B on the holder with trackInfo.c,
 * and dismisses E.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.d_2;
import com.google.common.collect.v_2;

import player.renderer.e2_2;

import k7.t0_2;

public final class TrackSelectionClickListener implements View.OnClickListener {
        public final d_2.k_2 trackHolder;
        public final e2_2 player;
        public final t0_2 trackGroups;
        public final d_2.j_2 trackInfo;

        public TrackSelectionClickListener(d_2.k_2 trackHolder, e2_2 player, t0_2 trackGroups, d_2.j_2 trackInfo) {

            this.trackHolder = trackHolder;
            this.player = player;
            this.trackGroups = trackGroups;
            this.trackInfo = trackInfo;

        }

        @Override
        public final void onClick(View v) {

            // When I(29) is false the click does nothing at all, and E stays open.
            if (player.I(29)) {
                e8.s_2.a_2 builder = player.S().b();
                player.K(builder.f(new e8.r(trackGroups, v_2.u(trackInfo.b))).g(trackInfo.a.v.w).a());
                trackHolder.B(trackInfo.c);
                trackHolder.this$0.E.dismiss();
            }

        }
    }
