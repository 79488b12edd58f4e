/*
 * Groups the settings used to book classes. It holds four Boolean flags and lists of class types,
 * days, groups and monitors, all set once in the constructor. The four lists are exposed through
 * getters and returned as the same references that were passed in.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoMonitor;
import java.util.List;

/** The class booking configuration: types, days, groups and monitors. */
public class FichaConfiguracionActividades {
    /**
     * The flags are Boolean objects, not boolean, so each may be null as well as true or false.
     * Unboxing a null flag throws NullPointerException.
     */
    private Boolean bloqueado;
    private Boolean acceso;
    private List<FichaTipoActividad> tiposActividad;
    private Boolean fueraHorario;
    /**
     * Days are plain strings, with no parsing or ordering applied here.
     */
    private List<String> dias;
    private List<RegistroListadoGrupo> grupos;
    private List<RegistroListadoMonitor> monitores;
    private Boolean verListas;

    public FichaConfiguracionActividades(Boolean bloqueado, Boolean acceso, List<FichaTipoActividad> tiposActividad, Boolean fueraHorario, List<String> dias, List<RegistroListadoGrupo> grupos, List<RegistroListadoMonitor> monitores, Boolean verListas) {
        this.bloqueado = bloqueado;
        this.acceso = acceso;
        this.tiposActividad = tiposActividad;
        this.fueraHorario = fueraHorario;
        this.dias = dias;
        // Lists are kept by reference, so the caller's later changes to them show up in the
        // getters.
        this.grupos = grupos;
        this.monitores = monitores;
        this.verListas = verListas;
    }

    public List<FichaTipoActividad> GetTiposActividad() {
        return tiposActividad;
    }

    public List<String> GetDias() {
        return dias;
    }

    public List<RegistroListadoGrupo> GetGrupos() {
        return grupos;
    }

    public List<RegistroListadoMonitor> GetMonitores() {
        return monitores;
    }
}
