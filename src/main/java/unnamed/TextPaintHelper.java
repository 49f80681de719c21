/*
 * Holds a text paint styled from a TextAppearance and caches the width and ascent of text measured
 * with it. A dirty flag decides whether getWidth or getHeight remeasure: a style change, a font
 * retrieval result or setNeedsMeasure raise it, and measuring clears it. The listener is held
 * weakly and is told of changes through onChanged and, after a style change, of its drawable
 * state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextPaintHelper
{
   public final TextPaint paint;
   public float height;
   public TextAppearance style;
   public float width;
   public WeakReference callbackRef;
   public final TextAppearanceFontCallback fontCallback;
   /**
    * Cached width and height do not depend on the text passed in, so a new string is measured only
    * after this flag is set again.
    */
   public boolean dirty;

   /**
    * The font's ascent as a positive value; it depends on the paint, not on the characters, and
    * null text gives 0.
    */
   public final float getAscent(String text)
   {
      if (text == null)
      {
         return 0.0F;
      } else
      {
         Paint.FontMetrics metrics = this.paint.getFontMetrics();
         return Math.abs(metrics.ascent);
      }
   }

   public final float measureWidth(CharSequence text)
   {
      return text == null ? 0.0F : this.paint.measureText(text, 0, text.length());
   }

   public final void measure(String text)
   {
      width = measureWidth(text);
      height = this.getAscent(text);
      dirty = false;
   }

   public void setCallback(TextPaintHelper.StateListener listener)
   {
      this.callbackRef = new WeakReference<>(listener);
   }

   public void setStyle(TextAppearance style, Context context)
   {
      // A style equal by reference is ignored. Setting null leaves the paint as it was but still
      // notifies the listener.
      if (this.style != style)
      {
         this.style = style;
         if (style != null)
         {
            style.updateMeasureState(context, this.paint, this.fontCallback);
            TextPaintHelper.StateListener callback = (TextPaintHelper.StateListener) this.callbackRef.get();
            if (callback != null)
            {
               // Set between the measure and draw updates so that state-dependent text colours
               // resolve against the listener's current state.
               this.paint.drawableState = callback.getState();
            }

            style.updateDrawState(context, this.paint, this.fontCallback);
            this.dirty = true;
         }

         TextPaintHelper.StateListener callback = (TextPaintHelper.StateListener) this.callbackRef.get();
         if (callback != null)
         {
            callback.onChanged();
            callback.onStateChange(callback.getState());
         }
      }
   }

   public TextPaintHelper(TextPaintHelper.StateListener listener)
   {
      this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.fontCallback = new TextAppearanceFontCallback()
      {
         @Override
         public void onFontRetrievalFailed(int reason)
         {
            TextPaintHelper.this.dirty = true;
            TextPaintHelper.StateListener callback = (TextPaintHelper.StateListener) TextPaintHelper.this.callbackRef.get();
            if (callback != null)
            {
               callback.onChanged();
            }

         }

         @Override
         public void onFontRetrieved(Typeface typeface, boolean isFallback)
         {
            // A fallback typeface does not trigger remeasuring; only the requested font or a
            // failure does.
            if (!isFallback)
            {
               TextPaintHelper.this.dirty = true;
               TextPaintHelper.StateListener callback = (TextPaintHelper.StateListener) TextPaintHelper.this.callbackRef.get();
               if (callback != null)
               {
                  callback.onChanged();
               }

            }
         }
      };
      this.dirty = true;
      // Starts as an empty reference so callbackRef is never null, even when the listener is later
      // collected.
      this.callbackRef = new WeakReference<>(null);
      this.setCallback(listener);
   }

   public TextAppearance getStyle()
   {
      return this.style;
   }

   public TextPaint getPaint()
   {
      return this.paint;
   }

   public void setMeasureDirty(boolean dirty)
   {
      this.dirty = dirty;
   }

   public void setNeedsMeasure(boolean needsLayout)
   {
      this.setMeasureDirty(needsLayout);
   }

   /**
    * Requires a style to have been set first.
    */
   public void applyStyle(Context context)
   {
      this.style.updateDrawState(context, this.paint, this.fontCallback);
   }

   public float getHeight(String text)
   {
      if (!this.dirty)
      {
         return this.height;
      }
      else
      {
         this.measure(text);
         return this.height;
      }
   }

   public float getWidth(String text)
   {
      if (!this.dirty)
      {
         return this.width;
      }
      else
      {
         this.measure(text);
         return this.width;
      }
   }

   public interface StateListener
   {
      void onChanged();

      int[] getState();

      boolean onStateChange(int[] state);
   }
}
