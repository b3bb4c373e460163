/*
 * Parses an Android font-family XML resource into one of two results. It gives a provider-backed
 * family (a FontRequest plus fetch strategy and timeout) when the authority, package and query
 * attributes are all set, and otherwise a list of FontFile entries read from nested font elements.
 * parseRoot moves the pull parser to the first start tag and hands off to parseFamily, which calls
 * parseFamilyElement; skipElement discards subtrees that are not read. Provider certificates come
 * from resource arrays and are Base64-decoded by loadCertificates and decodeCertificates. Each
 * TypedArray obtained here is recycled once its values are read.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontResourceParser {

  /**
   * Has no members; the two results are told apart by their concrete class.
   */
  public interface FontFamilyEntry {}

  public static final class ProviderFontFamily implements FontFamilyEntry {
    public final FontRequest provider;
    public final int timeoutMs;
    public final int fetchStrategy;

    /**
     * Takes its arguments as (provider, fetchStrategy, timeoutMs), which differs from the field
     * order.
     */
    public ProviderFontFamily(
        FontRequest provider, int fetchStrategy, int timeoutMs) {
      this.provider = provider;
      this.fetchStrategy = fetchStrategy;
      this.timeoutMs = timeoutMs;
    }

    public int getFetchStrategy() {
      return fetchStrategy;
    }

    public int getTimeoutMs() {
      return timeoutMs;
    }

    public FontRequest getProvider() {
      return provider;
    }
  }

  public static final class FontFileFamily implements FontFamilyEntry {
    public final FontFile[] fonts;

    public FontFileFamily(FontFile[] fonts) {
      this.fonts = fonts;
    }

    public FontFile[] getFonts() {
      return fonts;
    }
  }

  /**
   * Holds one font element. fileName is the string value of the font attribute and resourceId is
   * its reference, 0 when absent.
   */
  public static final class FontFile {
    public final String fileName;
    public boolean italic;
    public int weight;
    public String variationSettings;
    public int ttcIndex;
    public int resourceId;

    public FontFile(
        String fileName, int weight, boolean italic, String variationSettings, int ttcIndex,
        int resourceId) {
      this.fileName = fileName;
      this.weight = weight;
      this.italic = italic;
      this.variationSettings = variationSettings;
      this.ttcIndex = ttcIndex;
      this.resourceId = resourceId;
    }

    public boolean isItalic() {
      return italic;
    }

    public int getWeight() {
      return weight;
    }

    public String getVariationSettings() {
      return variationSettings;
    }

    public String getFileName() {
      return fileName;
    }

    public int getResourceId() {
      return resourceId;
    }

    public int getTtcIndex() {
      return ttcIndex;
    }
  }

  public static FontFamilyEntry parseRoot(XmlPullParser parser, Resources resources)
      throws XmlPullParserException, IOException {
    int type;
    // Passes over any events before the first start tag. An empty document ends the loop at
    // END_DOCUMENT and throws below rather than returning null.
    while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
      // Empty loop
    }
    if (type != XmlPullParser.START_TAG) {
      throw new XmlPullParserException("No start tag found");
    }

    return parseFamily(parser, resources);
  }

  /**
   * Read certificates from resources 
   */
  public static List<List<byte[]>> loadCertificates(Resources resources, int certificatesId) {
    // An id of 0 is the getResourceId default used in parseFamilyElement when no certificates
    // attribute is set, so it yields an empty list.
    if (certificatesId == 0) {
      return Collections.emptyList();
    }
    TypedArray array = resources.obtainTypedArray(certificatesId);
    try {
      if (array.length() == 0) {
        return Collections.emptyList();
      }

      List<List<byte[]>> result = new ArrayList<>();

      // The type of the first item decides the shape. If it is a reference, each non-zero entry
      // names its own string array and becomes one certificate set; for example, two array
      // references give a list of two lists. Otherwise certificatesId is itself one string array
      // and gives a single set.
      if (getAttributeType(array, 0) == TypedValue.TYPE_REFERENCE) {
        for (int i = 0; i < array.length(); i++) {
          int certificatesArrayId = array.getResourceId(i, 0);
          if (certificatesArrayId == 0) {
            continue;
          }

          result.add(decodeCertificates(resources.getStringArray(certificatesArrayId)));
        }
      } else {
        result.add(decodeCertificates(resources.getStringArray(certificatesId)));
      }

      return result;
    } finally {
      // Recycling sits in finally so the TypedArray is released even when decoding throws.
      array.recycle();
    }
  }

  public static List<byte[]> decodeCertificates(String[] certificates) {
    List<byte[]> result = new ArrayList<>();
    for (String certificate : certificates) {
      // Base64.decode throws IllegalArgumentException on malformed input, which aborts the whole
      // load.
      byte[] rawCertificate = Base64.decode(certificate, Base64.DEFAULT);
      result.add(rawCertificate);
    }
    return result;
  }

  /**
   * Get the type of a value in a TypedArray
   */
  public static int getAttributeType(TypedArray array, int index) {
    // TypedArray.getType exists only from API 21; older versions read the value into a TypedValue
    // to get its type.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return array.getType(index);
    } else {
      final TypedValue value = new TypedValue();
      array.getValue(index, value);
      return value.type;
    }
  }

  public static FontFamilyEntry parseFamily(XmlPullParser parser, Resources resources)
      throws XmlPullParserException, IOException {
    // require throws XmlPullParserException unless the parser is on a font-family start tag.
    parser.require(XmlPullParser.START_TAG, null, "font-family");
    if (parser.getName().equals("font-family")) {
      return parseFamilyElement(parser, resources);
    } else {
      skipElement(parser);
    }
    return null;
  }

  public static FontFamilyEntry parseFamilyElement(XmlPullParser parser, Resources resources)
      throws XmlPullParserException, IOException {
    // Attributes must be read while the parser is still on the start tag, before any next() call
    // moves it.
    TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
    String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
    String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
    String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
    int certificatesId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
    // When the attributes are absent, strategy defaults to 1 and the timeout to 500 ms.
    int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
    int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
    array.recycle();

    // All three provider attributes are needed for the provider form. If any one is missing, the
    // element is read as a list of font children.
    if (authority != null && providerPackage != null && query != null) {
      // Skip any nested elements.
      while (parser.next() != XmlPullParser.END_TAG) {
        // Consumes the children so the parser is left on the family's end tag.
        skipElement(parser);
      }

      List<List<byte[]>> certs = loadCertificates(resources, certificatesId);
      FontRequest providerRequest = new FontRequest(authority, providerPackage, query,
          certs);
      return new ProviderFontFamily(providerRequest, strategy, timeoutMs);
    }

    List<FontFile> fontFileList = new ArrayList<>();
    // Text and other non-start events between children are passed over. The first END_TAG seen
    // here is the family's own, because nested end tags are consumed by parseFontFile or
    // skipElement.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() != XmlPullParser.START_TAG) {
        continue;
      }
      if (parser.getName().equals("font")) {
        fontFileList.add(parseFontFile(parser, resources));
      } else {
        skipElement(parser);
      }
    }

    // A family with no font children yields null, not an empty FontFileFamily.
    if (fontFileList.isEmpty()) {
      return null;
    }

    FontFile[] fonts = new FontFile[fontFileList.size()];
    return new FontFileFamily(fontFileList.toArray(fonts));
  }

  /**
   * Parse the font element
   */
  public static FontFile parseFontFile(XmlPullParser parser, Resources resources)
      throws XmlPullParserException, IOException {
    TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
        R.styleable.FontFamilyFont);
    // Each attribute prefers the app-namespace version and falls back to the android: one; weight
    // defaults to 400.
    int weightAttr = array.hasValue(R.styleable.FontFamilyFont_fontWeight)
        ? R.styleable.FontFamilyFont_fontWeight
        : R.styleable.FontFamilyFont_android_fontWeight;
    int weight = array.getInt(weightAttr, 400);

    int styleAttr = array.hasValue(R.styleable.FontFamilyFont_fontStyle)
        ? R.styleable.FontFamilyFont_fontStyle
        : R.styleable.FontFamilyFont_android_fontStyle;
    // Only style value 1 counts as italic; 0 or any other value gives upright.
    boolean isItalic = 1 == array.getInt(styleAttr, 0);
    int ttcIndexAttr = array.hasValue(R.styleable.FontFamilyFont_ttcIndex)
        ? R.styleable.FontFamilyFont_ttcIndex
        : R.styleable.FontFamilyFont_android_ttcIndex;
    int variationSettingsAttr = array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
        ? R.styleable.FontFamilyFont_fontVariationSettings
        : R.styleable.FontFamilyFont_android_fontVariationSettings;
    String variationSettings = array.getString(variationSettingsAttr);
    int ttcIndex = array.getInt(ttcIndexAttr, 0);
    int resourceAttr = array.hasValue(R.styleable.FontFamilyFont_font)
        ? R.styleable.FontFamilyFont_font
        : R.styleable.FontFamilyFont_android_font;
    // The resource id and the string form are both taken from the same attribute.
    int resourceId = array.getResourceId(resourceAttr, 0);
    String filename = array.getString(resourceAttr);
    array.recycle();
    // Consumes any children so the parser ends on this font's end tag.
    while (parser.next() != XmlPullParser.END_TAG) {
      skipElement(parser);
    }
    return new FontFile(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
  }

  public static void skipElement(XmlPullParser parser)
      throws XmlPullParserException, IOException {
    // Expects the parser on a start tag. depth counts open elements, so the method returns just
    // after the matching end tag. For <a><b/></a>, START b makes it 2, END b makes it 1 and END a
    // makes it 0.
    int depth = 1;
    while (depth > 0) {
      switch (parser.next()) {
      case XmlPullParser.START_TAG:
        depth++;
        break;
      case XmlPullParser.END_TAG:
        depth--;
        break;
      default:
        break;
      }
    }
  }
}
