/*
 * Animated fill value for a bar. It creeps up by 0.01 per update toward a higher target; when the
 * target falls below the shown value, it first fills up to 1 and then drains by 0.05 per update
 * down to the target.
 */
package com.fentara.collector.gui;

public class LeisteAnimation {
    private float animation;
    private boolean vollAnimation;

    /** Erstellt eine neue LeistenAnimation
     */
    public LeisteAnimation() {
    }

    public void reset(){
        animation = 0;
        vollAnimation = false;
    }

    /**
     * Returns true on each update spent filling toward 1, so the caller can react while that phase
     * runs.
     */
    public boolean update(float value) {
        boolean vollMengenErreicht = false;
        if(value > animation){
            animation += 0.01f;
            if(value < animation)
                animation = value;
            vollAnimation = false;
        } else if (value < animation) {
            if(!vollAnimation){
                animation += 0.01f;
                if(animation > 1){
                    animation = 1;
                    vollAnimation = true;
                }
                vollMengenErreicht = true;
            } else {
                animation -= 0.05f;
                if(value > animation)
                    animation = value;
            }
        }
        return vollMengenErreicht;
    }

    public float getValue(){
        if(animation > 1){
            return 1f;
        } else {
            return animation;
        }
    }
}
