/*
 * Holds colour lists and stop positions for gradients as shared static int and float arrays. Each
 * colour string goes through Color.parseColor once, when the class is initialized. A six-digit
 * string yields an opaque ARGB int, while a malformed one would throw there and fail class
 * initialization. Most palettes have six colours and line up with gradientStopsB or
 * gradientStopsC. paletteSlate, paletteSteel and paletteNavy have seven colours and line up with
 * gradientStopsA.
 */
package ui.palette;

import android.graphics.Color;

/**
 * Gradient colour sets and the stop positions they are drawn with.
 */
public abstract class ColorPalettes {
    /**
     * Six colours indexed 0 to 5. Drawn with gradientStopsB, index 2 sits at 0.36 and index 5 at
     * the far end, 1.
     */
    public static final int[] paletteSkyBlue = {
        Color.parseColor("#33639f"),
        Color.parseColor("#5a92cb"),
        Color.parseColor("#6ca5da"),
        Color.parseColor("#5d93c9"),
        Color.parseColor("#365f97"),
        Color.parseColor("#153c73")};
    /**
     * Six colours. An edit must keep the count equal to that of the stop array it is drawn with,
     * so that colours and positions still pair one to one.
     */
    public static final int[] paletteCornflower = {
        Color.parseColor("#2e5999"),
        Color.parseColor("#5b8ac9"),
        Color.parseColor("#76a4de"),
        Color.parseColor("#6392cc"),
        Color.parseColor("#365c97"),
        Color.parseColor("#1a3c6e")};
    public static final int[] paletteOceanBlue = {
        Color.parseColor("#506f9c"),
        Color.parseColor("#6c8eae"),
        Color.parseColor("#92a8bf"),
        Color.parseColor("#7394b4"),
        Color.parseColor("#6b86a3"),
        Color.parseColor("#455362")};
    /**
     * The array is public and mutable, so writing an element changes that colour for every user of
     * this palette.
     */
    public static final int[] paletteMist = {
        Color.parseColor("#325683"),
        Color.parseColor("#7ea2c8"),
        Color.parseColor("#8aaed3"),
        Color.parseColor("#95aabf"),
        Color.parseColor("#8fa4ba"),
        Color.parseColor("#486488")};
    /**
     * Six colours. The first entry, #6d7c93, is also the first entry of paletteBlueGray.
     */
    public static final int[] paletteSlateBlue = {
        Color.parseColor("#6d7c93"),
        Color.parseColor("#6a7a93"),
        Color.parseColor("#7988a1"),
        Color.parseColor("#6e7e99"),
        Color.parseColor("#4c6079"),
        Color.parseColor("#4c5b6b")};
    /**
     * Six colours written in upper-case hex. parseColor reads hex digits regardless of case, so
     * they parse like the lower-case palettes.
     */
    public static final int[] paletteDeepBlue = {
        Color.parseColor("#41495C"),
        Color.parseColor("#40516E"),
        Color.parseColor("#465978"),
        Color.parseColor("#344564"),
        Color.parseColor("#25334B"),
        Color.parseColor("#182439")};
    /**
     * Shares only its first entry with paletteSlateBlue; the other five entries differ.
     */
    public static final int[] paletteBlueGray = {
        Color.parseColor("#6d7c93"),
        Color.parseColor("#6e819e"),
        Color.parseColor("#8b9cb3"),
        Color.parseColor("#7991b3"),
        Color.parseColor("#596d8a"),
        Color.parseColor("#4e5d70")};
    /**
     * The mixed-case third entry still parses, because the hex digits are read without regard to
     * case.
     */
    public static final int[] paletteFog = {
        Color.parseColor("#466b98"),
        Color.parseColor("#a1b6d3"),
        Color.parseColor("#b0becE"),
        Color.parseColor("#becbd9"),
        Color.parseColor("#a3b2c3"),
        Color.parseColor("#6d83a7")};
    /**
     * Paired with gradientStopsC, the first five colours fall within the first 35 percent, and the
     * last two blend over the remaining span to 1.
     */
    public static final int[] paletteDusk = {
        Color.parseColor("#335389"),
        Color.parseColor("#8fa4c4"),
        Color.parseColor("#b7c0d5"),
        Color.parseColor("#9caece"),
        Color.parseColor("#889cbe"),
        Color.parseColor("#506995")};
    public static final int[] paletteInk = {
        Color.parseColor("#0d1429"),
        Color.parseColor("#252e4b"),
        Color.parseColor("#333e5b"),
        Color.parseColor("#3c4861"),
        Color.parseColor("#2f3b54"),
        Color.parseColor("#19253e")};
    public static final int[] paletteTeal = {
        Color.parseColor("#39526a"),
        Color.parseColor("#7f9ab1"),
        Color.parseColor("#9bb0c3"),
        Color.parseColor("#a0b1c2"),
        Color.parseColor("#8c9eb1"),
        Color.parseColor("#5d758d")};
    public static final int[] paletteSage = {
        Color.parseColor("#49657c"),
        Color.parseColor("#93abbf"),
        Color.parseColor("#aabecf"),
        Color.parseColor("#b6c5d3"),
        Color.parseColor("#99a9bb"),
        Color.parseColor("#687c96")};
    public static final int[] paletteSlateGray = {
        Color.parseColor("#3e536e"),
        Color.parseColor("#778faf"),
        Color.parseColor("#8899b3"),
        Color.parseColor("#93a3bd"),
        Color.parseColor("#7f91ac"),
        Color.parseColor("#445670")};
    public static final int[] paletteGraphite = {
        Color.parseColor("#172536"),
        Color.parseColor("#324159"),
        Color.parseColor("#3c4b64"),
        Color.parseColor("#41516b"),
        Color.parseColor("#35445c"),
        Color.parseColor("#1b2e43")};
    public static final int[] paletteSteelGray = {
        Color.parseColor("#4e5e77"),
        Color.parseColor("#667992"),
        Color.parseColor("#798ea9"),
        Color.parseColor("#8297b3"),
        Color.parseColor("#6a7c97"),
        Color.parseColor("#37465b")};
    public static final int[] paletteStone = {
        Color.parseColor("#607189"),
        Color.parseColor("#7689a3"),
        Color.parseColor("#8697af"),
        Color.parseColor("#9ca9ba"),
        Color.parseColor("#818ea0"),
        Color.parseColor("#4b5c73")};
    public static final int[] paletteCharcoalBlue = {
        Color.parseColor("#4e5d77"),
        Color.parseColor("#6d7e98"),
        Color.parseColor("#77879f"),
        Color.parseColor("#7f8da4"),
        Color.parseColor("#68758d"),
        Color.parseColor("#404b63")};
    /**
     * Six colours. The second and fifth entries are the same string, #303848, and the first and
     * last entries differ in a single digit.
     */
    public static final int[] paletteIron = {
        Color.parseColor("#242a39"),
        Color.parseColor("#303848"),
        Color.parseColor("#353e4e"),
        Color.parseColor("#384152"),
        Color.parseColor("#303848"),
        Color.parseColor("#242b39")};
    public static final int[] paletteOliveGray = {
        Color.parseColor("#474743"),
        Color.parseColor("#84857d"),
        Color.parseColor("#ada793"),
        Color.parseColor("#95968d"),
        Color.parseColor("#5d5e5a"),
        Color.parseColor("#383d3c")};
    public static final int[] paletteSand = {
        Color.parseColor("#5e5858"),
        Color.parseColor("#a8a29b"),
        Color.parseColor("#d1c8ba"),
        Color.parseColor("#a19b92"),
        Color.parseColor("#75726a"),
        Color.parseColor("#383835")};
    public static final int[] paletteUmber = {
        Color.parseColor("#4d4743"),
        Color.parseColor("#80786e"),
        Color.parseColor("#a69888"),
        Color.parseColor("#807568"),
        Color.parseColor("#585143"),
        Color.parseColor("#443c32")};
    public static final int[] paletteCoffeeGray = {
        Color.parseColor("#2e2b2a"),
        Color.parseColor("#4a4a47"),
        Color.parseColor("#5a5958"),
        Color.parseColor("#52524f"),
        Color.parseColor("#353533"),
        Color.parseColor("#343431")};
    public static final int[] paletteSkyMist = {
        Color.parseColor("#87929b"),
        Color.parseColor("#a2b7c7"),
        Color.parseColor("#b4c7d8"),
        Color.parseColor("#9cb4c7"),
        Color.parseColor("#8396a7"),
        Color.parseColor("#597a97")};
    /**
     * Seven colours, so it pairs with gradientStopsA. With those stops, index 3 lands at 0.42 and
     * index 6 at 1.
     */
    public static final int[] paletteSlate = {
        Color.parseColor("#1b3d79"),
        Color.parseColor("#8b94a7"),
        Color.parseColor("#b8aca0"),
        Color.parseColor("#d8b6bc"),
        Color.parseColor("#667499"),
        Color.parseColor("#313f77"),
        Color.parseColor("#122870")};
    /**
     * Seven colours like paletteSlate, written in upper-case hex.
     */
    public static final int[] paletteSteel = {
        Color.parseColor("#2A528D"),
        Color.parseColor("#5B7DA9"),
        Color.parseColor("#B8C9D9"),
        Color.parseColor("#C0CDD9"),
        Color.parseColor("#7190B4"),
        Color.parseColor("#3A6094"),
        Color.parseColor("#1B4785")};
    /**
     * Seven colours. Its first and last strings match paletteSlate's apart from letter case, so
     * both palettes parse to the same end colours.
     */
    public static final int[] paletteNavy = {
        Color.parseColor("#1B3D79"),
        Color.parseColor("#4F649C"),
        Color.parseColor("#A1AEC7"),
        Color.parseColor("#B2B1C2"),
        Color.parseColor("#5E71A6"),
        Color.parseColor("#45548F"),
        Color.parseColor("#122870")};
    /**
     * Six colours, identical to paletteDarkNight except for the fourth entry.
     */
    public static final int[] paletteMidnight = {
        Color.parseColor("#020C1D"),
        Color.parseColor("#1F2444"),
        Color.parseColor("#323A66"),
        Color.parseColor("#2D3961"),
        Color.parseColor("#1E2D56"),
        Color.parseColor("#19264A")};
    /**
     * Differs from paletteMidnight only at index 3. The two are separate arrays, so editing one
     * leaves the other unchanged.
     */
    public static final int[] paletteDarkNight = {
        Color.parseColor("#020C1D"),
        Color.parseColor("#1F2444"),
        Color.parseColor("#323A66"),
        Color.parseColor("#2B375D"),
        Color.parseColor("#1E2D56"),
        Color.parseColor("#19264A")};
    public static final int[] paletteSilver = {
        Color.parseColor("#A8ABB2"),
        Color.parseColor("#9A9A98"),
        Color.parseColor("#878787"),
        Color.parseColor("#9F9F9F"),
        Color.parseColor("#6E7178"),
        Color.parseColor("#6D6F77")};
    public static final int[] paletteAshGray = {
        Color.parseColor("#98A5B6"),
        Color.parseColor("#8D93A0"),
        Color.parseColor("#798493"),
        Color.parseColor("#8792A4"),
        Color.parseColor("#707C8C"),
        Color.parseColor("#4F5863")};
    public static final int[] paletteGunmetal = {
        Color.parseColor("#515B6D"),
        Color.parseColor("#6E7989"),
        Color.parseColor("#7F8794"),
        Color.parseColor("#677184"),
        Color.parseColor("#555C6C"),
        Color.parseColor("#414652")};
    public static final int[] paletteCarbon = {
        Color.parseColor("#424E5B"),
        Color.parseColor("#444E5D"),
        Color.parseColor("#434C58"),
        Color.parseColor("#474F5B"),
        Color.parseColor("#2E3B4A"),
        Color.parseColor("#1E242E")};
    public static final int[] paletteKhaki = {
        Color.parseColor("#736E5E"),
        Color.parseColor("#948E7B"),
        Color.parseColor("#A29C88"),
        Color.parseColor("#958E7E"),
        Color.parseColor("#6C665B"),
        Color.parseColor("#585247")};
    public static final int[] paletteBeige = {
        Color.parseColor("#BAAA94"),
        Color.parseColor("#C3B39D"),
        Color.parseColor("#C7B7A2"),
        Color.parseColor("#BAA890"),
        Color.parseColor("#99876F"),
        Color.parseColor("#736551")};
    public static final int[] paletteTaupe = {
        Color.parseColor("#706456"),
        Color.parseColor("#90816F"),
        Color.parseColor("#9E8D7A"),
        Color.parseColor("#8D7E6D"),
        Color.parseColor("#685B50"),
        Color.parseColor("#5B5046")};
    /**
     * Six colours whose second and fourth entries are the same string, #423931.
     */
    public static final int[] paletteEspresso = {
        Color.parseColor("#332C26"),
        Color.parseColor("#423931"),
        Color.parseColor("#4A4037"),
        Color.parseColor("#423931"),
        Color.parseColor("#38312A"),
        Color.parseColor("#29231D")};
    public static final int[] paletteTwilight = {
        Color.parseColor("#404F66"),
        Color.parseColor("#4E6990"),
        Color.parseColor("#667FA4"),
        Color.parseColor("#5B7496"),
        Color.parseColor("#415673"),
        Color.parseColor("#3F5370")};
    public static final int[] paletteHarbor = {
        Color.parseColor("#43506D"),
        Color.parseColor("#586987"),
        Color.parseColor("#687795"),
        Color.parseColor("#465473"),
        Color.parseColor("#313B53"),
        Color.parseColor("#283349")};
    /**
     * Six colours. Like the other six-colour palettes, it does not line up with the seven
     * positions of gradientStopsA.
     */
    public static final int[] paletteShadow = {
        Color.parseColor("#1E2330"),
        Color.parseColor("#262F44"),
        Color.parseColor("#2E3955"),
        Color.parseColor("#2F3B59"),
        Color.parseColor("#222A3F"),
        Color.parseColor("#111726")};

    /**
     * Seven positions rising from 0 to 1, one for each colour of the seven-colour palettes; keep
     * them ascending. The narrowest gap is from 0.36 to 0.42, which is 0.06.
     */
    public static final float[] gradientStopsA = {0, 0.18f, 0.36f, 0.42f, 0.63f, 0.8f, 1};
    /**
     * Six positions rising from 0 to 1. The fifth colour sits at 0.74, so the last two colours
     * blend over the final 0.26.
     */
    public static final float[] gradientStopsB = {0, 0.25f, 0.36f, 0.49f, 0.74f, 1};
    /**
     * Six positions packed near the start: stops 0 to 4 fall between 0 and 0.35. That leaves 65
     * percent of the length for the blend between the last two colours.
     */
    public static final float[] gradientStopsC = {0, 0.05f, 0.15f, 0.25f, 0.35f, 1};
}
