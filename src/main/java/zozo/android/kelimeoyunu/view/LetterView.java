/*
 * Shows one board letter as a bitmap. The bitmap is looked up in the letter mapper by the letter's
 * character and a LetterStyle. The letter_view layout is inflated into this view, and its image
 * view is found to hold the bitmap. The image starts in the NONE style, and mark swaps it for the
 * style carried by the given status.
 */
package zozo.android.kelimeoyunu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import zozo.android.kelimeoyunu.R;
import zozo.android.kelimeoyunu.model.Letter;
import zozo.android.kelimeoyunu.model.LetterStyle;
import zozo.android.kelimeoyunu.model.TurkishLetterMapper;

public class LetterView extends RelativeLayout {
    private final TurkishLetterMapper letterMapper;
    private final Letter letter;
    private final ImageView letterImg;


    public LetterView(Context context, Letter letter,
                      TurkishLetterMapper letterMapper, boolean showAddons) {
        super(context);
        this.letterMapper = letterMapper;
        this.letter = letter;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views here, so findViewById below can
        // find the image view.
        inflater.inflate(R.layout.letter_view, this);

        letterImg = (ImageView) this.findViewById(R.id.letter);

        setLetterView(letter, showAddons);
    }

    /**
     * Each constant carries the LetterStyle used for its image; NONE maps to TUR.
     */
    public static enum MarkStaus {
        NONE (LetterStyle.TUR);
        private LetterStyle style;

        private MarkStaus(LetterStyle style) {
            this.style = style;
        }

        LetterStyle getStyle() {
            return style;
        }

    }

    private Bitmap letterImage(Character ch, LetterStyle style) {
        // Appending "" turns the character into the one-character string key the mapper takes.
        return letterMapper.getImg(style, ch + "");
    }

    private void setLetterView(Letter letter, boolean showAddons) {
        letterImg.setImageBitmap(letterImage(letter.ch, MarkStaus.NONE.getStyle() ));
    }

    public Letter getLetter() {
        return letter;
    }

    public void mark(MarkStaus status) {
        letterImg.setImageBitmap(letterImage(letter.ch, status.getStyle() ));
    }
}
