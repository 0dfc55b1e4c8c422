/*
 * Animates a number on a CounterView by reposting itself. Each run shows the current value,
 * advances it by incrementValue and schedules the next run after timeInterval. Once the value
 * reaches or passes endValue, or if the increment is zero, it shows endValue and stops posting.
 */
package com.github.zentanex.textcounter;

class Counter implements Runnable {

    final CounterView view;
    final float endValue;
    final float startValue;
    final long timeInterval;
    final float incrementValue;

    float currentValue;
    float previousValue;

    Counter(CounterView view, float startValue, float endValue, long timeInterval, float incrementValue) {
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.timeInterval = timeInterval;
        this.incrementValue = incrementValue;
        this.currentValue = startValue;
        // Starting previousValue one step behind makes the first valuesAreCorrect check pass for
        // either sign of increment.
        this.previousValue = startValue - incrementValue;
    }

    /**
     * Goes on only while the value moves in the increment's direction and has not reached
     * endValue; a zero increment always fails. For example, start 0, end 10 and step 3 show 0, 3,
     * 6 and 9; then 12 fails and 10 is shown.
     */
    private boolean valuesAreCorrect() {
        if (incrementValue > 0) {
            return (currentValue >= previousValue && currentValue < endValue);
        } else if (incrementValue < 0) {
            return (currentValue < previousValue && currentValue > endValue);
        }
        return false;
    }

    @Override
    public void run() {
        if (valuesAreCorrect()) {
            if (incrementValue > 0) {  // for increments
                float textValue = currentValue <= endValue ? currentValue : endValue;
                view.setCurrentTextValue(textValue);
            } else if (incrementValue < 0){ // for decrements
                float textValue = currentValue >= endValue ? currentValue : endValue;
                view.setCurrentTextValue(textValue);
            } else {
                return;
            }
            previousValue = currentValue;
            currentValue += incrementValue;
            // Removing first keeps at most one pending post of this runnable on the view.
            view.removeCallbacks(this);
            view.postDelayed(this, timeInterval);
        } else {
            view.setCurrentTextValue(endValue);
        }
    }

}
