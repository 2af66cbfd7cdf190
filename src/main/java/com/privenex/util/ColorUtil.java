package com.privenex.util;

import com.privenex.CommonContext;

public class ColorUtil {
	
	static final int gpThemeColors[] = {
	    16777215, 0, 15132391, 6968388, 13998939, 3243501, 10855845, 49407, 12874308,
	    4697456, 15921906, 8355711, 13553360, 14998999, 16247773, 14149115, 15592941, 13431551, 15983578, 14282978,
	    14277081, 5855577, 11250607, 13286317, 15652798, 11324408, 14408667, 10086143, 15189684, 11788486, 12566463,
	    4210752, 7434614, 11638404, 15123356, 8696308, 13224393, 6740479, 14396303, 9425064, 10921638, 2500134,
	    3684411, 5259059, 11957550, 1137349, 8158332, 37055, 9917743, 3506772, 8421504, 855309, 1513240, 3484194,
	    7949855, 736388, 5460819, 24704, 6567968, 2316088
	};
	
	/**
	 * 테마 팔레트의 index 위치 색상을 반환 (범위 밖이면 0)
	 *@param index
	 *@return color
	 */
	public static int getThemePaletteColor(int index) {
		// Only indices 1 to 59 are looked up; 0 and anything outside that range give 0.
		if(0 < index && 60 > index)
			return gpThemeColors[index];
		else
			return 0x00000000;
	}
	
	/**
	 * 
	 * @param color
	 * @return index
	 */
	public static int getThemePaletteIndex(int color) {
		for (int i=0; i<60;i++){
			if(color == gpThemeColors[i]) {
				return i;
			}
		}
		
		// No match returns 0, which is also the index of the first entry.
		return 0;
	}
	
	/**
	 * 리소스 색상을 BGRtoRGB 로 변환해서 반환
	 * @param id 색상 리소스 id
	 * @return Color값
	 */
	public static int getBGRColor(int id) {
		return BGRtoRGB(CommonContext.getApplicationContext().getResources().getColor(id));
	}
	
	/**
	 * 투명도를 hex로 변환해서 필요시 사용 (메뉴에 표시되는 %와 다름)
	 * @param percent 100이하 값
	 * @return hex 값
	 */
	public static int getHexOpacity(int percent){
		// 50 gives round(127.5) = 128.
		return Math.round((percent / 100.0F) * 255.0F);
	}
	
	/**
	 * hex 투명도를 퍼센트로 변환해서 필요시 사용(실제 메뉴표시)
	 * @param hex 255이하 값
	 * @return percent
	 */
	public static int getPercentageOpacity(int hex){
		// 128 gives round(50.196) = 50, so 50% survives a round trip through getHexOpacity.
		return Math.round((hex / 255.0F) * 100.0F);
	}
	
	/**
	 * Color값을 BGR to RGB로 변환
     * @param argbColor RRGGBB를 FFBBGGRR로 변환 (0은 그대로 0)
     */
    public static int BGRtoRGB(int argbColor)
    {
        // Zero stays 0 and does not become opaque black 0xFF000000.
        if(argbColor == 0)
            return 0x00000000;
        else
            argbColor = argbColor & 0x00ffffff;

        // Swaps the low and high bytes and forces full alpha: 0x00112233 becomes 0xFF332211. Any
        // input alpha is dropped first.
        int alpha = 0xff000000;
        int blue = ( argbColor & 0x000000ff) << 16;
        int red = ( argbColor & 0x00ff0000) >> 16;
        int green = ( argbColor & 0x0000ff00);
        return (alpha | blue | red | green);
    }

    public static int addAlpha255Color(int a32bitColor)
    {
        // Zero stays 0, fully transparent, and is not made opaque.
        if(a32bitColor == 0)
            return 0x00000000;
        else
            return ( 0xff000000 | a32bitColor);
    }

    /**
     * Color값에 알파값 추가 (하위 3byte 위의 비트를 모두 1로 채움)
     * @param a64bitColor Color값에 A를 255로 변환
     */
    public static long addAlpha255Color(long a64bitColor)
    {
        // Sets every bit above the low 24, so 0x123456 becomes 0xFFFFFFFFFF123456L.
        if(a64bitColor == 0)
            return 0x00000000;
        else
            return ( 0xffffffffff000000L | a64bitColor);
    }
}
