package es.caldevo.matchpoint.library.MenuPrincipal;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home screen data: the item lists and the flags for which sections are shown.
 */
public class ConfiguracionPantallaPrincipal {
	//Variables de acceso privado con los unicos metodos getter/setter necesarios del modelo
	private List<RegistroActividadHome> actividades;
	private List<RegistroActualidadHome> actualidad;
	private List<RegistroPartidaHome> partidas;
	private List<RegistroSliderHome> arraySlider;
	private List<RegistroListadoEnlaceMenuPrincipal> enlaces;
	private boolean mostrar_Fondo = false;
	private boolean mostrar_SeccionActividades = false;
	private boolean mostrar_SeccionNoticias = false;
	private boolean mostrar_SeccionPlay = false;
	private boolean mostrar_Slider = false;
	private boolean mostrar_SeccionRanking = false;
	private boolean mostrar_SeccionCampeonatos = false;
	private boolean mostrar_SeccionContacto = false;
	private boolean mostrar_SeccionEnlaces = false;
	/**
	 * The background image id is 0 until the constructor sets it.
	 */
	private int id_Imagen_Fondo = 0;
	
	/**
	 * Constructor de la clase, en donde se almacena la información que recibe por parámetro
	 * @param actividades Actividades que se muestran en la pantalla
	 * @param actualidad Elementos con información de actualidad
	 * @param partidas Partidas que se muestran en la pantalla
	 * @param arraySlider Diapositivas que se muestran en el slider
	 * @param mostrar_Fondo Indicación de si se muestra la imagen de fondo de la pantalla principal
	 * @param mostrar_SeccionActividades Indicación de si se muestra la sección de actividades en la pantalla principal
	 * @param mostrar_SeccionNoticias Indicación de si se muestra la sección de noticias en la pantalla principal
	 * @param mostrar_SeccionPlay Indicación de si se muestra la sección de partidas "Play" en la pantalla principal
	 * @param mostrar_Slider Indicación de si se muestra el slider en la pantalla principal
	 */
	public ConfiguracionPantallaPrincipal(List<RegistroActividadHome> actividades, List<RegistroActualidadHome> actualidad, List<RegistroPartidaHome> partidas,
			List<RegistroSliderHome> arraySlider,
			boolean mostrar_Fondo, boolean mostrar_SeccionActividades, boolean mostrar_SeccionNoticias, boolean mostrar_SeccionPlay,boolean mostrar_Slider, 
			boolean mostrar_SeccionContacto, int id_Imagen_Fondo, boolean mostrar_SeccionRanking, boolean mostrar_SeccionCampeonatos,
			List<RegistroListadoEnlaceMenuPrincipal> enlaces, boolean mostrar_SeccionEnlaces) {
		// The lists are stored by reference, not copied, so changes the caller makes later show up
		// here.
		this.actividades = actividades;
		this.actualidad = actualidad;
		this.partidas = partidas;
		this.arraySlider = arraySlider;
		this.mostrar_Fondo = mostrar_Fondo;
		this.mostrar_SeccionActividades = mostrar_SeccionActividades;
		this.mostrar_SeccionNoticias = mostrar_SeccionNoticias;
		this.mostrar_SeccionPlay = mostrar_SeccionPlay;
		this.mostrar_Slider = mostrar_Slider;
		this.id_Imagen_Fondo = id_Imagen_Fondo;
		this.mostrar_SeccionContacto = mostrar_SeccionContacto;
		this.mostrar_SeccionRanking = mostrar_SeccionRanking;
		this.mostrar_SeccionCampeonatos = mostrar_SeccionCampeonatos;
		this.enlaces = enlaces;
		this.mostrar_SeccionEnlaces =  mostrar_SeccionEnlaces;
	}






	public List<RegistroSliderHome> getArraySlider() {
		return arraySlider;
	}

	public void setArraySlider(List<RegistroSliderHome> arraySlider) {
		this.arraySlider = arraySlider;
	}



	/**
	 * This replaces any links from the constructor with an empty list, so that getEnlaces returns
	 * empty rather than the previous data.
	 */
	public void inicializarEnlaces(){
		enlaces=new ArrayList<RegistroListadoEnlaceMenuPrincipal>();
	}


	public List<RegistroPartidaHome> getPartidas() {
		return partidas;
	}

	public void setPartidas(List<RegistroPartidaHome> partidas) {
		this.partidas = partidas;
	}

	public List<RegistroActualidadHome> getActualidad() {
		return actualidad;
	}

	public void setActualidad(List<RegistroActualidadHome> actualidad) {
		this.actualidad = actualidad;
	}

	public List<RegistroActividadHome> getActividades() {
		return actividades;
	}

	public void setActividades(List<RegistroActividadHome> actividades) {
		this.actividades = actividades;
	}


	public boolean isMostrar_Slider() {
		return mostrar_Slider;
	}

	public int getId_Imagen_Fondo() {
		return id_Imagen_Fondo;
	}

	public boolean isMostrar_SeccionPlay() {
		return mostrar_SeccionPlay;
	}

	public boolean isMostrar_SeccionNoticias() {
		return mostrar_SeccionNoticias;
	}

	public boolean isMostrar_SeccionActividades() {
		return mostrar_SeccionActividades;
	}

	public boolean isMostrar_Fondo() {
		return mostrar_Fondo;
	}

	public boolean isMostrar_SeccionContacto() {
		return mostrar_SeccionContacto;
	}

	public boolean isMostrar_SeccionRanking() {
		return mostrar_SeccionRanking;
	}

	public boolean isMostrar_SeccionCampeonatos() {
		return mostrar_SeccionCampeonatos;
	}

	/**
	 * This may return null if null was passed to the constructor and inicializarEnlaces was never
	 * called.
	 */
	public List<RegistroListadoEnlaceMenuPrincipal> getEnlaces() {
		return enlaces;
	}

    public boolean isMostrar_SeccionEnlaces() {
        return mostrar_SeccionEnlaces;
    }
}
