/*
 * Shows a dialog where the user types a promotional code, and hands the text to the callback when
 * it has at least four characters. The dialog is created and shown by the constructor itself. A
 * text watcher keeps the select button enabled only while the length passes that check, and the
 * click handler checks it again before closing the dialog and firing the callback. The cancel
 * button and hide both just cancel the dialog.
 */
package es.caldevo.matchpoint.library.AlertaCodigosPromocion;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Utils;

public class AlertaCodigosPromocion {

    private AlertDialog alertDialog;

    public AlertaCodigosPromocion(Activity actividad, final OnCodigoSeleccinoado eventoLanzar) {

        AlertDialog.Builder builder =Utils.ObtenerAlertDialogConTheme(actividad);
        View view = LayoutInflater.from(actividad).inflate(R.layout.view_alerta_seleccion_codigos,null);
        Button buttonCancelar = view.findViewById(R.id.codigos_botonCancelar);
        final Button buttonSeleccionar = view.findViewById(R.id.codigos_botonSeleccionar);
        final EditText editTextCodigo = view.findViewById(R.id.codigos_editViewCodigo);
        // Suggestions are turned off so the keyboard does not autocorrect or complete the typed
        // code.
        editTextCodigo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        editTextCodigo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled from 4 characters on, the same length the click handler
                // below requires.
                if(editTextCodigo.getText().toString().length() > 3)
                    buttonSeleccionar.setEnabled(true);
                else
                    buttonSeleccionar.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        builder.setView(view);
        alertDialog = builder.create();
        // The select button keeps whatever enabled state the layout gives it until the first text
        // change fires the watcher.
        alertDialog.show();

        buttonSeleccionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked again here because the button's initial enabled state
                // comes from the layout, not from the watcher.
                if(editTextCodigo.getText().toString().length() > 3) {
                    // The dialog is cancelled first, and the text is still read from the field
                    // afterwards for the callback.
                    hide();
                    eventoLanzar.onCodigoSeleccionado_Click(editTextCodigo.getText().toString());
                }
            }
        });
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    public void hide() {
        alertDialog.cancel();
    }
}
