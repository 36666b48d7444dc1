/*
 * Links a mute toggle to an icon: each toggle flips the sound effect's mute state and shows the
 * muted or on icon.
 */
package zozo.android.kelimeoyunu.view;

import android.widget.ImageView;

import zozo.android.kelimeoyunu.R;
import zozo.android.kelimeoyunu.SoundEffect;

public class SoundButton {
    private final SoundEffect soundEffect;
    private final ImageView imgView;

    public SoundButton(SoundEffect soundEffect, ImageView view) {
        this.soundEffect = soundEffect;
        this.imgView = view;
    }

    public void toggle() {
        // The returned value is taken as the new state, so the icon follows whatever toggleMute
        // reports.
        boolean muted = this.soundEffect.toggleMute();
        if (muted) {
            this.imgView.setImageResource(R.drawable.volume_muted);
        }else {
            this.imgView.setImageResource(R.drawable.volume_on);
        }
    }
}
