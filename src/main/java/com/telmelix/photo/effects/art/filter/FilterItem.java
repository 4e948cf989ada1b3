/*
 * The constructor used decides the kind of entry. The effect constructor sets isEffect from
 * whether effect is non-null; the code constructor leaves effect null and isEffect false, and
 * stores the code.
 */
package com.telmelix.photo.effects.art.filter;

import com.telmelix.photo.effects.art.effect.Effect;

/** One entry of a filter list: either a pixel effect or a PhotoProcessing filter code. */
public class FilterItem {
    public String label;
    /**
     * Stays 0 for items built from an Effect.
     */
    public int code;
    public boolean isEffect;
    public Effect effect;

    public FilterItem(Effect effect, String label) {
        this.effect = effect;
        this.label = label;
        this.isEffect = effect != null;
    }

    public FilterItem(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
