/*
 * Gathers four dimension resource ids, from small to extra large, as constants so callers can
 * refer to fillet sizes.
 */
package dimen;

import com.torviria.vbaseres.R;

/**
 * Fillet size constants.
 */
public abstract class FilletSizes {
    public static final int filletSmall = R.dimen.torviria_vbaseres_fillet_s_value_rom15_0;
    public static final int filletMedium = R.dimen.torviria_vbaseres_fillet_m_value_rom15_0;
    public static final int filletLarge = R.dimen.torviria_vbaseres_fillet_l_value_rom15_0;
    public static final int filletExtraLarge = R.dimen.torviria_vbaseres_fillet_xl_value_rom15_0;

}
