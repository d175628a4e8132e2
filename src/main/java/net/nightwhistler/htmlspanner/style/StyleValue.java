/*
 * Immutable CSS length: parse produces it from text and toString turns it back into text. Callers
 * read it as a float, a rounded int or a unit.
 */
package net.nightwhistler.htmlspanner.style;

import java.util.Locale;

/**
 * One CSS length: a number and its unit. Percentages are kept as fractions, so "50%" has the
 * float value 0.5.
 */
public class StyleValue {

    public enum Unit {
        PX, EM, PERCENTAGE, PT, CM
    }

    private final float floatValue;
    private final Unit unit;

    public StyleValue(float floatValue, Unit unit) {
        this.floatValue = floatValue;
        this.unit = unit;
    }

    public float getFloatValue() {
        return floatValue;
    }

    /**
     * Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
     */
    public int getIntValue() {
        return Math.round(floatValue);
    }

    public Unit getUnit() {
        return unit;
    }

    /**
     * Parses "12px", "1.5em", "50%", "10pt" or "2cm"; a bare number counts as px. Returns null for
     * anything else, e.g. "auto" or an empty string.
     */
    public static StyleValue parse(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim().toLowerCase(Locale.US);
        Unit unit = Unit.PX;
        String number = v;
        // The percent sign is checked first; the two-letter suffixes are all distinct, so their
        // order does not matter, and text with no suffix keeps the unit PX.
        if (v.endsWith("%")) {
            unit = Unit.PERCENTAGE;
            number = v.substring(0, v.length() - 1);
        } else if (v.endsWith("px")) {
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("em")) {
            unit = Unit.EM;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("pt")) {
            unit = Unit.PT;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("cm")) {
            unit = Unit.CM;
            number = v.substring(0, v.length() - 2);
        }
        try {
            // The number is trimmed again so "12 px" parses; an empty number, as from "%" alone,
            // throws and gives null.
            float f = Float.parseFloat(number.trim());
            // Example: "50%" gives 50 / 100 = 0.5 PERCENTAGE.
            return new StyleValue(unit == Unit.PERCENTAGE ? f / 100f : f, unit);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Percentages are multiplied back, so 0.5 prints as "50.0%"; 12 PX prints as "12.0px"
        // because float concatenation keeps the decimal.
        return unit == Unit.PERCENTAGE ? (floatValue * 100f) + "%" : floatValue + unit.name().toLowerCase(Locale.US);
    }
}
