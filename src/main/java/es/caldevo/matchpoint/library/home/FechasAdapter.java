/*
 * Shows a list of date strings in a RecyclerView, one row per string. Each row is inflated from a
 * fixed layout. The view holder looks up that row's TextView once, and each bind only sets its
 * text from the list.
 */
package es.caldevo.matchpoint.library.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.caldevo.matchpoint.appclient.hebron.R;

import java.util.List;

public class FechasAdapter extends RecyclerView.Adapter<FechasAdapter.FechasViewHolder> {

    private final Activity activity;
    /**
     * The caller's list is stored without copying, so getItemCount and binding read whatever the
     * list holds at that moment.
     */
    private List<String> fechas;

    public FechasAdapter(List<String> fechas,Activity activity) {
        this.fechas = fechas;
        this.activity = activity;
    }

    @NonNull
    @Override
    public FechasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without attaching it; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.slider_item_duracion_cuadro_reservas, parent, false);
        return new FechasViewHolder(view);
    }

    @Override

    public void onBindViewHolder(@NonNull FechasViewHolder holder, int position) {
        // RecyclerView only binds positions from 0 to getItemCount() - 1, so get(position) stays
        // in range while the list is unchanged.
        String fecha = fechas.get(position);
        holder.textView.setText(fecha);
    }

    @Override
    public int getItemCount() {
        return fechas.size();
    }

    /**
     * Caches the TextView lookup so findViewById runs once per inflated row, not on every bind.
     */
    public static class FechasViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public FechasViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.reservas_textViewCuadroReservasDuraciones);
        }
    }
}
