/*
 * Draws a sample text string from resources at the view's centre, using the TextSymbol given to
 * setSymbolText.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.draw.TextSymbol;

public class CustomLayerFontView extends View {
    private TextSymbol symbolText;
    private Context context;

    public CustomLayerFontView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomLayerFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setSymbolText(TextSymbol symbolText) {
        this.symbolText = symbolText;
    }

    public TextSymbol getSymbolText() {
        return symbolText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a symbol has been set. Setting one does not trigger a redraw by
        // itself.
        if(symbolText != null){
            symbolText.draw(canvas,
                    context.getResources().getString(R.string.layer_configuration_label_font_example),
                    getWidth()/2,getHeight()/2,true);
        }
    }
}
