/*
 * Draws each data list as a line of dots on one shared scale. onDraw first scans all lists for the
 * lowest and highest values and the longest list, then draws the guides and bottom texts once per
 * column, then each list in its colour. Each setter stores the value as given, without copying,
 * and calls invalidate so it shows on the next draw.
 */
package es.caldevo.matchpoint.library.ControlesPropios.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A line chart: one line a data list, each in its colour, over the bottom texts; the vertical scale
 * runs from the lowest to the highest value. Dotted guide lines, time labels and a popup on the
 * chosen point are options.
 */
public class LineView extends View {
    private final Paint linea = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guia = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> textosAbajo = new ArrayList<>();
    private ArrayList<ArrayList<Float>> datos = new ArrayList<>();
    /**
     * Picked by list index modulo the array length, so with two colours a third list reuses the
     * first.
     */
    private int[] colores = {Color.BLACK};
    private boolean lineasPunteadas = true;
    private boolean tiempo;
    /**
     * Checked against each point's index in every list, so that column shows a value on every
     * line.
     */
    private int puntoPopup = -1;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linea.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        texto.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        texto.setColor(Color.DKGRAY);
        guia.setColor(Color.LTGRAY);
    }

    public void setDrawDotLine(boolean lineasPunteadas) {
        this.lineasPunteadas = lineasPunteadas;
        invalidate();
    }

    /** Values as times (minutes shown as h:mm) instead of numbers in the popup. */
    public void setTiempo(boolean tiempo) {
        this.tiempo = tiempo;
        invalidate();
    }

    /** The index of the point whose value is shown over it; a negative one shows none. */
    public void setShowPopup(int puntoPopup) {
        this.puntoPopup = puntoPopup;
        invalidate();
    }

    public void setBottomTextList(ArrayList<String> textosAbajo) {
        this.textosAbajo = textosAbajo;
        invalidate();
    }

    public void setColorArray(int[] colores) {
        this.colores = colores;
        invalidate();
    }

    public void setFloatDataList(ArrayList<ArrayList<Float>> datos) {
        this.datos = datos;
        invalidate();
    }

    private String valor(float v) {
        // Times are whole minutes: 135 becomes 2:15; otherwise two decimals in the default locale.
        return tiempo ? String.format("%d:%02d", (int) v / 60, (int) v % 60) : String.format("%.2f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minimo = Float.MAX_VALUE, maximo = -Float.MAX_VALUE;
        int puntos = 0;
        for (ArrayList<Float> lista : datos) {
            puntos = Math.max(puntos, lista.size());
            for (float v : lista) {
                minimo = Math.min(minimo, v);
                maximo = Math.max(maximo, v);
            }
        }
        // No point in any list means nothing is drawn, not even guides or texts.
        if (puntos == 0)
            return;
        // A margin of twice the text size on each side leaves room for the bottom texts and the
        // popup.
        float margen = texto.getTextSize() * 2, ancho = getWidth() - 2 * margen, alto = getHeight() - 2 * margen;
        // With one point the step is 0 and it sits at the left margin; when all values are equal
        // the range falls back to 1, so the division below stays finite and points lie on the
        // bottom edge.
        float paso = puntos > 1 ? ancho / (puntos - 1) : 0, rango = maximo > minimo ? maximo - minimo : 1;
        for (int i = 0; i < puntos; i++) {
            float x = margen + i * paso;
            if (lineasPunteadas)
                canvas.drawLine(x, margen, x, margen + alto, guia);
            // Texts beyond the number of columns are skipped; the baseline sits a third of the
            // margin above the bottom edge.
            if (i < textosAbajo.size())
                canvas.drawText(textosAbajo.get(i), x, getHeight() - margen / 3, texto);
        }
        for (int l = 0; l < datos.size(); l++) {
            linea.setColor(colores[l % colores.length]);
            ArrayList<Float> lista = datos.get(l);
            for (int i = 0; i < lista.size(); i++) {
                // Higher values go up: with values from 10 to 30 and a height of 200, a 20 lands
                // 100 px above the bottom edge.
                float x = margen + i * paso, y = margen + alto - (lista.get(i) - minimo) / rango * alto;
                canvas.drawCircle(x, y, linea.getStrokeWidth(), linea);
                if (i > 0)
                    canvas.drawLine(margen + (i - 1) * paso, margen + alto - (lista.get(i - 1) - minimo) / rango * alto, x, y, linea);
                if (i == puntoPopup)
                    canvas.drawText(valor(lista.get(i)), x, y - linea.getStrokeWidth() * 2, texto);
            }
        }
    }
}
