/*
 * Builds Typeface objects with the Android 10 Font, FontFamily and Typeface.CustomFallbackBuilder
 * APIs, from font-provider results, from font-resource XML families, or from a single resource
 * font file. Fonts that fail to open or load are skipped, and a method returns null when none of
 * its fonts loaded. createFromInputStream and selectBestFont throw a RuntimeException when called.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
  * 字体实现类, 只适用android 10及其之后版本.
 */
public class CustomFallbackTypefaceImpl extends TypefaceProvider {

    /**
     * Opens each provider URI read-only through the ContentResolver and passes the cancellation
     * signal on to it.
     */
    @Override
    public Typeface createFromFontInfo(Context context,
            CancellationSignal cancellationSignal, FontProvider.FontInfo[] fonts,
            int style) {
        ContentResolver resolver = context.getContentResolver();
        FontFamily.Builder familyBuilder = null;
        for (FontProvider.FontInfo fontInfo : fonts) {
            // The descriptor is closed when each loop pass ends; a null descriptor or an
            // IOException skips that font.
            try (ParcelFileDescriptor file =
                    resolver.openFileDescriptor(fontInfo.getUri(), "r", cancellationSignal)) {
                if (file == null) {
                    continue;
                }
                Font font = new Font.Builder(file)
                        .setWeight(fontInfo.getWeight())
                        .setSlant(fontInfo.isItalic()
                                ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(fontInfo.getTtcIndex())
                        .build();
                // The first font that loads becomes the base of the family, and the later fonts
                // are added to it.
                if (familyBuilder == null) {
                    familyBuilder = new FontFamily.Builder(font);
                } else {
                    familyBuilder.addFont(font);
                }
            } catch (IOException e) {
                // Continue to next font.
            }
        }
        // Null means no font loaded, for example when the array is empty or every URI failed.
        if (familyBuilder == null) {
            return null;
        }
        // Builds the family's default style from the bits of style; for example, Typeface.BOLD |
        // Typeface.ITALIC gives bold weight with italic slant, and 0 gives normal and upright.
        FontStyle normal = new FontStyle(
                (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD
                        : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                        : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                .setStyle(normal)
                .build();
    }

    /**
     * This API level builds fonts from provider files or resources, so stream input throws.
     */
    @Override
    public Typeface createFromInputStream(
            Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Loads each font file of the parsed XML family with its weight, slant, collection index and
     * variation settings, skipping any that throw IOException.
     */
    @Override
    public Typeface createFromResourcesFamilyXml(Context context, FontResourceParser.FontFileFamily fontFamily,
            Resources resources, int id) {
        FontFamily.Builder familyBuilder = null;
        for (FontResourceParser.FontFile fontFile : fontFamily.getFonts()) {
            try {
                Font font = new Font.Builder(resources, fontFile.getResourceId())
                        .setWeight(fontFile.getWeight())
                        .setSlant(fontFile.isItalic()
                                ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(fontFile.getTtcIndex())
                        .setFontVariationSettings(fontFile.getVariationSettings())
                        .build();
                if (familyBuilder == null) {
                    familyBuilder = new FontFamily.Builder(font);
                } else {
                    familyBuilder.addFont(font);
                }
            } catch (IOException e) {
                // Continue to next font.
            }
        }
        if (familyBuilder == null) {
            return null;
        }
        FontStyle normal = new FontStyle(
                (id & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD
                        : FontStyle.FONT_WEIGHT_NORMAL,
                (id & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                        : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                .setStyle(normal)
                .build();
    }

    /**
     * Loads one font resource as a single-font family; its default style comes from the loaded
     * font, and the style and path arguments are not read.
     */
    @Override
    public Typeface createFromResourcesFontFile(
            Context context, Resources resources, int id, String path, int style) {
        FontFamily family = null;
        Font font = null;
        try {
            font = new Font.Builder(resources, id).build();
            family = new FontFamily.Builder(font).build();
        } catch (IOException e) {
            return null;
        }
        return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
    }

    /**
     * Matching is left to the FontFamily and the default style, so choosing a best font throws.
     */
    @Override
    public FontProvider.FontInfo selectBestFont(
            FontProvider.FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
