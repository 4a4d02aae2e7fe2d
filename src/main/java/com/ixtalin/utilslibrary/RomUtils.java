/*
 * Classifies the device from Build.BRAND into one of the ROM_ constants and offers boolean checks
 * against that result. Each check calls getRomName again, so nothing is cached between calls.
 */
package com.ixtalin.utilslibrary;

import android.os.Build;

import com.ixtalin.commonlibrary.util.StringUtils;

public class RomUtils {
    private final String ROM_UNKNOWN = "";
    private final String ROM_EMPTY = "";
    private final String ROM_OTHERS = "OTHERS";
    private final String ROM_VIVO = "VIVO";

    /**
     * The instance field is declared further down. Its position does not matter, since static
     * fields exist before any method runs.
     */
    public static RomUtils getInstance() {
        if (instance == null) {
            synchronized (RomUtils.class) {
                if (instance == null) {
                    instance = new RomUtils();
                }
            }
        }
        return instance;
    }


    public final String BRAND_BLANK = "";
    public final String BRAND_VIVO = "vivo";
    public final String BRAND_EMPTY = "";
    public final String BRAND_HONOR = "honor";

    private static RomUtils instance;

    /**
     * 根据 Build.BRAND 判断手机品牌类型
     */
    public String getRomName() {
        // The brand is lowercased and tested with substring contains in a fixed order, and the
        // first branch that matches wins. A brand that StringUtils.isEmpty treats as empty skips
        // every test and gets ROM_OTHERS, as does a brand matching none of them.
        String logBrand = Build.BRAND;
        if (!StringUtils.isEmpty(logBrand)) {
            if (logBrand.toLowerCase().contains(BRAND_BLANK)
                    || logBrand.toLowerCase().contains(BRAND_HONOR)) {
                return ROM_UNKNOWN;
            } else if (logBrand.toLowerCase().contains(BRAND_EMPTY)) {
                return ROM_EMPTY;
            } else if (logBrand.toLowerCase().contains(BRAND_VIVO)) {
                return ROM_VIVO;
            }
        }
        return ROM_OTHERS;
    }

    /**
     * 品牌类型是否为 ROM_UNKNOWN
     */
    public boolean isUnrecognizedRom() {
        String romName = getRomName();
        // Compared with equals against the constant, so the result depends on the branch
        // getRomName took.
        return romName.equals(ROM_UNKNOWN);
    }

    /**
     * 品牌类型是否为 ROM_EMPTY
     */
    public boolean isBlankRom() {
        String romName = getRomName();
        return romName.equals(ROM_EMPTY);
    }

    /**
     * 当前是否是vivo手机
     */
    public boolean isVivoRom() {
        String romName = getRomName();
        return romName.equals(ROM_VIVO);
    }

}
