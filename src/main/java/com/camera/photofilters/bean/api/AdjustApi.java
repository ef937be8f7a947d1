/*
 * Holds one set of photo adjustments: seven float sliders that all start at zero, plus two
 * EffectBean records with a colour, position and intensity, one plain and one for editing. Callers
 * read and write values through the getters and setters, and reset returns every slider and both
 * records to their starting values. Both record objects are created here and never replaced,
 * because the setters copy fields into them and reset clears them in place. So references taken
 * from getEffectBean or getEffectBeanEdit stay live across later set and reset calls.
 */
package com.camera.photofilters.bean.api;

public class AdjustApi {

    private float brightNess = 0;
    private float contrast   = 0;
    private float saturation = 0;
    private float sharpen    = 0;
    private float whitebalance = 0;
    private float vignette = 0;
    private float noise = 0;

    /**
     * Final in practice: the setter below copies into this object instead of swapping it out.
     */
    private EffectBean effectBean = new EffectBean();
    private EffectBean effectBeanEdit = new EffectBean();

    public float getBrightNess() {
        return brightNess;
    }

    public void setBrightNess(float brightNess) {
        this.brightNess = brightNess;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getWhitebalance() {
        return whitebalance;
    }

    public void setWhitebalance(float whitebalance) {
        this.whitebalance = whitebalance;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getNoise() {
        return noise;
    }

    public void setNoise(float noise) {
        this.noise = noise;
    }


    public EffectBean getEffectBean() {
        return effectBean;
    }

    /**
     * Copies the three fields out of the argument instead of keeping it, so later changes to the
     * caller's object do not reach this one. A null argument throws NullPointerException at the
     * first getter call.
     */
    public void setEffectBean(EffectBean effectBean) {
        this.effectBean.setIntensity(effectBean.getIntensity());;
        this.effectBean.setPosition(effectBean.getPosition());
        this.effectBean.setColor(effectBean.getColor());
    }

    public EffectBean getEffectBeanEdit() {
        return effectBeanEdit;
    }

    /**
     * Same field-by-field copy as setEffectBean, applied to the editing record.
     */
    public void setEffectBeanEdit(EffectBean effectBeanEdit) {
        this.effectBeanEdit.setIntensity(effectBeanEdit.getIntensity());;
        this.effectBeanEdit.setPosition(effectBeanEdit.getPosition());
        this.effectBeanEdit.setColor(effectBeanEdit.getColor());
    }

    /**
     * Zeroes the sliders and resets both records in place, so code holding those record objects
     * sees the defaults too.
     */
    public void reset() {
        brightNess = 0;
        contrast   = 0;
        saturation = 0;
        sharpen    = 0;
        whitebalance = 0;
        vignette = 0;
        noise = 0;
        effectBean.reset();
        effectBeanEdit.reset();
    }

    /**
     * Mutable record of one effect choice: a colour string, an int position and a float intensity.
     */
    public static class EffectBean {
        private String color = "#00000000";
        private int position = 0;
        private float intensity = 0;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public float getIntensity() {
            return intensity;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        /**
         * Restores the same values as the field initialisers above.
         */
        public void reset() {
            color = "#00000000";
            position = 0;
            intensity = 0;
        }
    }





}
