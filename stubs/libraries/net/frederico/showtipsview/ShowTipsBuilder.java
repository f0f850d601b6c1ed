// Stand-in for the ShowTipsView library, which no registry here serves (see README.md).
package net.frederico.showtipsview;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ShowTipsView library's builder (the library is not served here): collects the
 * tip's target, texts, colours and delay for a ShowTipsView.
 */
public class ShowTipsBuilder {
    private final ShowTipsView tip;

    public ShowTipsBuilder(Activity activity) {
        tip = new ShowTipsView(activity);
    }

    public ShowTipsBuilder setTarget(View target) {
        tip.target = target;
        return this;
    }

    public ShowTipsBuilder setTitle(String title) {
        tip.title = title;
        return this;
    }

    public ShowTipsBuilder setDescription(String description) {
        tip.description = description;
        return this;
    }

    public ShowTipsBuilder setButtonText(String buttonText) {
        tip.buttonText = buttonText;
        return this;
    }

    public ShowTipsBuilder setBackgroundColor(int color) {
        tip.backgroundColor = color;
        return this;
    }

    public ShowTipsBuilder setTitleColor(int color) {
        tip.titleColor = color;
        return this;
    }

    public ShowTipsBuilder setDescriptionColor(int color) {
        tip.descriptionColor = color;
        return this;
    }

    public ShowTipsBuilder setCloseButtonColor(int color) {
        tip.buttonColor = color;
        return this;
    }

    public ShowTipsBuilder setCloseButtonTextColor(int color) {
        tip.buttonTextColor = color;
        return this;
    }

    public ShowTipsBuilder setDelay(int delay) {
        tip.delay = delay;
        return this;
    }

    public ShowTipsView build() {
        return tip;
    }
}
