/*
 * Orders background entries by descending showOrder, and entries with equal showOrder by
 * descending createTime, so higher-order and newer entries come first.
 */
package app.theme;

import com.vivo.weather.theme.bean.ThemeList;

import java.util.Comparator;

public final class BackgroundOrderComparator implements Comparator<ThemeList.Data.Background> {

    @Override
    public final int compare(ThemeList.Data.Background o1, ThemeList.Data.Background o2) {
        int showorder1, showorder2;
        int result;
        showorder1 = o1.getShowOrder();
        showorder2 = o2.getShowOrder();
        if(showorder1 > showorder2){
            result = -1;
        }else if(showorder1 == showorder2){
            Long ct1 = o1.getCreateTime();
            Long ct2 = o2.getCreateTime();
            // The operands are swapped to get descending order: createTime 200 against 100 gives
            // -1, which puts the 200 entry first.
            result = Long.compare(ct2, ct1);
        }else{
            result = 1;
        }
        return result;
    }
}
