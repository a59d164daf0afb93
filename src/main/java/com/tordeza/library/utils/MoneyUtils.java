package com.tordeza.library.utils;

import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.PayActivityEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Money helpers. Every amount is counted in tenths of a yuan (角), e.g. 45 is 4.5 yuan.
 */
public class MoneyUtils {

    /**
     * Yuan with two decimals, e.g. 45 gives "4.50".
     */
    public static String marketMoneyToString(double money) {
        // Rounds to whole jiao before dividing, e.g. 44.6 gives 45, which gives "4.50". Locale.US
        // keeps "." as the decimal mark.
        return String.format(Locale.US, "%.2f", Math.round(money) / 10.0);
    }

    /**
     * Yuan without trailing zeros, e.g. 1000 gives "100" and 55 gives "5.5".
     */
    public static String formatMoneyToString(double money) {
        // Dividing a whole number by ten always terminates, so divide needs no rounding mode.
        // toPlainString turns 1000's stripped "1E+2" into "100".
        return new BigDecimal(Math.round(money)).divide(BigDecimal.TEN).stripTrailingZeros().toPlainString();
    }

    /**
     * The amount in yuan, e.g. 600 gives 60.0.
     */
    public static float marketMoneyToMoney(float money) {
        // Float division, so the result can carry float error, e.g. 3 gives 0.3f.
        return Math.round(money) / 10f;
    }

    /**
     * The market's payment offers as one line, e.g. "满30元减5元 满50元减10元"; "" when there are none.
     */
    public static CharSequence payMoneyHintString(ArrayList<PayActivityEntity> list) {
        StringBuilder hint = new StringBuilder();
        if (list != null) {
            for (PayActivityEntity entity : list) {
                if (hint.length() > 0) {
                    hint.append(" ");
                }
                // Both amounts go through formatMoneyToString, so 300 and 50 give "满30元减5元".
                hint.append(String.format("满%s元减%s元", formatMoneyToString(entity.getFullMoney()), formatMoneyToString(entity.getReduceMoney())));
            }
        }
        return hint.toString();
    }

    /**
     * Sum of count times price; 0 for a null list.
     */
    public static float calculateCartTotalMoney(List<CartEntity> list) {
        float total = 0;
        if (list != null) {
            for (CartEntity cartEntity : list) {
                // Summed in jiao as float without rounding; rounding happens only when the total
                // is formatted.
                total += cartEntity.getCount() * cartEntity.getPrice();
            }
        }
        return total;
    }

    /**
     * Sum of count times (original price - price) over the rows that have an original price.
     */
    public static float calculateSaveTotal(List<CartEntity> list) {
        float total = 0;
        if (list != null) {
            for (CartEntity cartEntity : list) {
                // Rows with an original price of 0 or less add nothing. Count 2, original 50 and
                // price 45 adds 10.
                if (cartEntity.getOriginalPrice() > 0) {
                    total += cartEntity.getCount() * (cartEntity.getOriginalPrice() - cartEntity.getPrice());
                }
            }
        }
        return total;
    }
}
