package es.caldevo.matchpoint.library;

import android.content.Context;
import android.graphics.Bitmap;

import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

//Clase que contine un ID de una imagen, el id del recurso y la imagen.
public class VistaConImagen {
	protected int id=0;//ID que identifica el item
	protected int idImagen=0;//ID que identifica la imagen
	protected Bitmap imagen=null;//Imagen cargada
	protected String idYoutube;

	public int GetId(){
		return this.id;
	}
	public int GetIdImagen(){
		return this.idImagen;
	}
	public void SetIdImagen(int idImagen){
		this.idImagen=idImagen;
	}
	public Bitmap GetImagen(){
		return this.imagen;
	}
	public void SetImagen(Bitmap imagen){
		this.imagen=imagen;
	}
	
	/**
	 * Cargar la imagen desde la url indicada
	 * @param context
	 * @param eventoLanzar
	 * @param url
	 */
	public void CargarImagenConIdYoutube(Context context, OnImagenCargadaListener eventoLanzar,String url){
		// The url is loaded asynchronously and the result goes only to eventoLanzar; this method
		// never stores it in imagen or uses idYoutube.
		new Utils.CargarImagenURL(context,url,eventoLanzar).execute();
	}
}
