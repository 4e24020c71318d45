/*
 * Describes a five-icon font to the Iconics library. An enum ties each icon name to one character,
 * and the font answers metadata queries with fixed values. The font file is loaded from assets
 * only once and kept in a static field, so the new Iconfont that Icon.getTypeface returns on each
 * call shares the same loaded typeface.
 */
package top.lorrotro.android.font;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;

/**
 * The app's Iconics font. Its file, assets/fonts/iconfont.ttf, is a copy of DejaVu Sans Mono; the
 * five icons are glyphs of it.
 */
public class Iconfont implements ITypeface {
    private static final String TTF_FILE = "fonts/iconfont.ttf";

    /**
     * Stays null until the first getTypeface call and is shared by all instances.
     */
    private static Typeface sTypeface;

    @Override
    public IIcon getIcon(String key) {
        // Icon.valueOf needs the exact enum name: an unknown key such as "xbz_pawn" throws
        // IllegalArgumentException, and null throws NullPointerException.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // A fresh map is built on each call, so a caller that changes it does not change the
        // icons.
        HashMap<String, Character> characters = new HashMap<>();
        for (Icon icon : Icon.values()) {
            characters.put(icon.name(), icon.mCharacter);
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        // Every Icon constant's name starts with this prefix.
        return "xbz";
    }

    @Override
    public String getFontName() {
        return "Iconfont";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        // Builds the whole map only to return its five keys.
        return getCharacters().keySet();
    }

    @Override
    public String getAuthor() {
        return "DejaVu fonts";
    }

    @Override
    public String getUrl() {
        return "https://dejavu-fonts.github.io/";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "DejaVu Fonts License";
    }

    @Override
    public String getLicenseUrl() {
        return "https://dejavu-fonts.github.io/License.html";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // The first context's assets are used; later calls return the cached typeface and ignore
        // their context.
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
        }
        return sTypeface;
    }

    public enum Icon implements IIcon {
        xbz_arch_group('\u2302'),           // ⌂ house
        xbz_custom_staff_group('\u2605'),   // ★ star
        xbz_staff('\u265a'),                // ♚ king
        xbz_student('\u265f'),              // ♟ pawn
        xbz_guardian('\u265c');             // ♜ rook

        private final char mCharacter;

        Icon(char character) {
            mCharacter = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return mCharacter;
        }

        @Override
        public ITypeface getTypeface() {
            // Each call creates a new font object, but the static cache means the file is not
            // loaded again.
            return new Iconfont();
        }
    }
}
