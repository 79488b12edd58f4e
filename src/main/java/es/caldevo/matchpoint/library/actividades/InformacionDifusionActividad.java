/*
 * Immutable holder that pairs a URI, an image id and a description, all set in the constructor and
 * read through three getters.
 */
package es.caldevo.matchpoint.library.actividades;

public class InformacionDifusionActividad
{
	private String uri = "";
	private int idImagen = 0;
	private String descripcion = "";


	public InformacionDifusionActividad(final String uri, final int idImagen, final String descripcion)
	{
		this.uri = uri;
		this.idImagen = idImagen;
		this.descripcion = descripcion;
	}


	public int getIdImagen()
	{
		return this.idImagen;
	}


	public String getDescripcion()
	{
		return this.descripcion;
	}


	public String getUri()
	{
		return this.uri;
	}
}
