// Stand-in for the tooltip library's ToolTip (com.github.xizzhu:simple-tool-tip, not served in the
// version the app uses): the look of one tooltip, built with its Builder.
package com.github.xizzhu.simpletooltip;

public class ToolTip {
    final CharSequence text;
    final int textColor;
    final int textSize;
    final int backgroundColor;
    final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final int cornerRadius;
    final int stroke;
    final boolean tutorial;

    private ToolTip(Builder b) {
        text = b.text;
        textColor = b.textColor;
        textSize = b.textSize;
        backgroundColor = b.backgroundColor;
        paddingLeft = b.paddingLeft;
        paddingTop = b.paddingTop;
        paddingRight = b.paddingRight;
        paddingBottom = b.paddingBottom;
        cornerRadius = b.cornerRadius;
        stroke = b.stroke;
        tutorial = b.tutorial;
    }

    public static class Builder {
        private CharSequence text = "";
        private int textColor = 0xFFFFFFFF;
        private int textSize;
        private int backgroundColor = 0xFF333333;
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private int cornerRadius;
        private int stroke;
        private boolean tutorial;

        public Builder withText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withTextColor(int color) {
            textColor = color;
            return this;
        }

        /** In pixels. */
        public Builder withTextSize(int size) {
            textSize = size;
            return this;
        }

        public Builder withBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        public Builder withCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        /** Width of a darker border, in pixels (0: none). */
        public Builder withStroke(int stroke) {
            this.stroke = stroke;
            return this;
        }

        public Builder withTutorial(boolean tutorial) {
            this.tutorial = tutorial;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
