/*
 * Plays or speaks the audio that goes with each tutorial step. playScriptAudio picks one of twelve
 * server URLs by step and hands it to the sound cache. showScript, called on each page change,
 * plays the numbered script file, preferring a cached copy, or speaks the step's title and text
 * when not playing; playIntroAudio does the same for a single word, falling back to speech if
 * playback fails.
 */
package tutorial;

import app.audio.GameAudioManager;
import app.oxford.OxfordSoundManager;
import app.profile2.AppSettings;
import text.HtmlUtils;

import com.galvator.galdalia.R;

import files.FileUtils;
import clipboard.ClipboardHelper;

public final class TutorialHelper {

    /**
     * step indexes the twelve URLs built below: 0 and 1 are scripts 1 and 2, 2 to 6 the five intro
     * words, 7 to 11 scripts 3 to 7; for step 2 the file is intro/ballet_<language>.mp3. Values
     * outside 0 to 11 throw.
     */
    public static void playScriptAudio(int step){
        final String AUDIO_SERVER = "https://audio-cdn.example/audio";
        String[] scriptURLs = {
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 1, AppSettings.getLanguageCode()),
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 2, AppSettings.getLanguageCode()),
                String.format("%s/intro/%s_%s.mp3", AUDIO_SERVER, "ballet", AppSettings.getLanguageCode()),
                String.format("%s/intro/%s_%s.mp3", AUDIO_SERVER, "listen", AppSettings.getLanguageCode()),
                String.format("%s/intro/%s_%s.mp3", AUDIO_SERVER, "cupboard", AppSettings.getLanguageCode()),
                String.format("%s/intro/%s_%s.mp3", AUDIO_SERVER, "island", AppSettings.getLanguageCode()),
                String.format("%s/intro/%s_%s.mp3", AUDIO_SERVER, "sword", AppSettings.getLanguageCode()),
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 3, AppSettings.getLanguageCode()),
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 4, AppSettings.getLanguageCode()),
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 5, AppSettings.getLanguageCode()),
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 6, AppSettings.getLanguageCode()),
                String.format("%s/scripts/%d_%s.mp3", AUDIO_SERVER, 7, AppSettings.getLanguageCode())
        };
        // The whole list and the step go with the request as a SoundQueueItem.
        OxfordSoundManager.cacheSoundFile(scriptURLs[step], new SoundQueueItem(step, scriptURLs));
    }

    /**
     * step is a page index: titles and descriptions have nine entries, the script texts seven;
     * passing any mockings argument only switches to the descriptions.
     */
    public static void showScript(int step, String langCode, boolean play, int... mockings){

        int[] REPLY_TEXTS = {
                R.string.tutor_script_0,
                R.string.tutor_script_1,
                R.string.tutor_script_2,
                R.string.tutor_script_3,
                R.string.tutor_script_4,
                R.string.tutor_script_5,
                R.string.tutor_script_6
        };

        final int[] REPLY_TITLES = {
                R.string.tuto_welcome_bne_title_script,
                R.string.tuto_welcome_bne_step1_title,
                R.string.tuto_welcome_bne_step2_title,
                R.string.tuto_welcome_bne_step3_title,
                R.string.tuto_welcome_bne_step4_title,
                R.string.tuto_welcome_bne_step5_title,
                R.string.tuto_welcome_bne_step6_title,
                R.string.tuto_welcome_bne_step7_title,
                R.string.tuto_done
        };

        final int[] REPLY_DESCRIPTIONS = {
                R.string.tap_next,
                R.string.tuto_welcome_bne_step1_des,
                R.string.tuto_welcome_bne_step2_des,
                R.string.tuto_welcome_bne_step3_des,
                R.string.tuto_welcome_bne_step4_des,
                R.string.tuto_welcome_bne_step5_des,
                R.string.tuto_welcome_bne_step6_des,
                R.string.tuto_welcome_bne_step7_des,
                R.string.tuto_bne_done_des
        };
        // Without playback, or with mockings, the descriptions replace the script texts, so the
        // clipboard or speech uses the description string.
        if (mockings.length > 0 || !play) {
            REPLY_TEXTS = REPLY_DESCRIPTIONS;
        }
        // Audio files are numbered from 1, so page 0 plays 1_<lang>.mp3.
        final int tutorStep = step + 1;
        String localScript = String.format("%s/%d_%s.mp3", OxfordSoundManager.getAudioCacheDir(), tutorStep, langCode);
        String serverScript = String.format("%s/scripts/%d_%s.mp3", "https://audio-cdn.example/audio", tutorStep, langCode);
        if (play) {
            // A missing cache file falls back to the same name under the server's scripts path.
            if(!FileUtils.exists(localScript))
                localScript = serverScript;
            boolean playResult = GameAudioManager.getInstance().playWebSound(localScript);
            // When playback reports failure the step's text is copied to the clipboard instead;
            // any exception, including an index past the seven script texts, is dropped.
            if (!playResult) {
                try {
                    ClipboardHelper.copyToClipboard(HtmlUtils.getResourceString(REPLY_TEXTS[step]));
                } catch (Exception ignored) {
                    // ignored
                }
            }
        } else {
            try {
                // Speaks the title, " : ", then the description for this step.
                OxfordSoundManager.speakWord(HtmlUtils.getResourceString(REPLY_TITLES[step])+ " : " + HtmlUtils.getResourceString(REPLY_TEXTS[step]));
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    public static void playIntroAudio(String word, String langCode){
        String localAudio = String.format("%s/%s_%s.mp3", OxfordSoundManager.getAudioCacheDir(), word, langCode);
        String serverAudio = String.format("%s/intro/%s_%s.mp3", "https://audio-cdn.example/audio", word, langCode);
        if(!FileUtils.exists(localAudio))
            localAudio = serverAudio;
        boolean played = GameAudioManager.getInstance().playWebSound(localAudio);
        // If the file cannot be played, the word itself is spoken.
        if(!played){
            OxfordSoundManager.speakWord(word);
        }
    }
}
