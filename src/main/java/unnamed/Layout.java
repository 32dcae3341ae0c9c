/*
 * Static pixel tables for drawing, with arrays indexed in parallel with their partners, such as
 * glyphX with glyphWidth and farmerX with farmerY.
 */
package unnamed;

public abstract class Layout
{
    //static members
    public static final int[] glyphX = {0, 12, 24, 35, 46, 56, 68, 79, 91, 95, 104, 115, 125, 138, 149, 161, 173, 185, 197, 209, 220, 232, 244, 259, 270, 282, 293, 303, 309, 320, 331, 342, 352, 362, 373, 384, 394, 398};
    /**
     * Glyph i spans glyphX[i] to glyphX[i] + glyphWidth[i] in the font strip, using Game's mapping
     * of letters, digits, '.' and other characters, e.g. 'A' spans 0 to 12.
     */
    public static final int[] glyphWidth = {12, 12, 11, 11, 10, 12, 11, 12, 4, 9, 11, 10, 13, 11, 12, 12, 12, 12, 12, 11, 12, 12, 15, 11, 12, 11, 10, 6, 11, 11, 11, 10, 10, 11, 11, 10, 4, 9};
    /**
     * Banner y for each animation frame in PlayScreen: it slides down to 99 at frame 5, bounces,
     * and frame 9 at 99 is where the banner holds.
     */
    public static final int[] rowY = {0, 20, 40, 60, 80, 99, 95, 99, 97, 99, 120, 140, 160, 180, 200};
    /**
     * Trial message y per frame, 17 apart from -141 to 199; PlayScreen holds it at frame 10, y 29.
     */
    public static final int[] rowOffsets = {-141, -124, -107, -90, -73, -56, -39, -22, -5, 12, 29, 46, 63, 80, 97, 114, 131, 148, 165, 182, 199};
    public static final int[] scoreX = {114, 129, 144, 159};
    public static final int[] missX = {2, 26, 50};
    /**
     * Eight positions shared by the farmer and the nests; hookX and platformX put even indices on
     * the left and odd on the right, pairs going down the screen.
     */
    public static final int[] farmerX = {53 + 2, 54, 49 + 2, 55, 44 + 2, 60, 38 + 2, 65};
    public static final int[] farmerY = {17 + 2, 18, 37 + 2, 38, 67 + 2, 68, 107 + 2, 110};
    public static final int[] hookX = {0, 126, -5, 131, -10, 136, -15, 141};
    public static final int[] hookY = {20, 20, 40, 40, 70, 70, 110, 110};
    public static final int[] platformX = {42, 107, 37, 112, 32, 117, 27, 122};
    public static final int[] platformY = {58, 58, 78, 78, 108, 108, 148, 149};
    public static final int[][] markerX = {{40, 42, 46, 52, 55, 59, 63, 67, 64}, {130, 125, 119, 116, 111, 107, 101, 99, 93}, {35, 37, 41, 47, 50, 54, 58, 62, 59}, {135, 130, 124, 121, 116, 112, 106, 104, 98}, {30, 32, 36, 42, 45, 49, 53, 57, 54}, {140, 135, 129, 126, 121, 117, 111, 109, 103}, {25, 27, 31, 37, 40, 44, 48, 52, 49}, {145, 140, 134, 131, 126, 122, 116, 114, 108}};
    public static final int[][] markerY = {{51, 53, 56, 55, 58, 59, 61, 75, 106}, {51, 53, 55, 55, 59, 59, 61, 75, 107}, {71, 73, 76, 75, 78, 79, 81, 95, 126}, {71, 73, 75, 75, 79, 79, 81, 95, 127}, {101, 103, 106, 105, 108, 109, 111, 125, 156}, {101, 103, 105, 105, 109, 109, 111, 125, 157}, {141, 143, 146, 145, 148, 149, 151, 165, 196}, {142, 144, 146, 146, 150, 150, 152, 166, 198}};
}
