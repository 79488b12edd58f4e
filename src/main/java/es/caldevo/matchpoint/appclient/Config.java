/*
 * Holds the app's process-wide configuration in static fields, reads two bundled assets, and looks
 * up countries for phone numbers. The country methods each re-read and re-parse the JSON country
 * list from the assets, then filter it by text, by dial prefix or by the device locale. The GetEs*
 * checks compare the asset-read app guid against fixed values. ConfigurarAplicacion fetches a
 * server answer, turns its theme name into a style resource through setTema, and fills the center
 * fields. Until it runs, the getters return the field defaults.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioControl;
import es.caldevo.matchpoint.library.perfil.RegistroListadoPais;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config
{

	/**
	 * Returns the whole country-list asset as text, or an empty string on any failure. Every
	 * lookup below calls this again, so the asset is opened and parsed on each call.
	 */
	public static String GetContenidoFicheroPaises(Context c)
	{
		AssetManager assetManager = c.getAssets();
		String contenido = "";
		try
		{
			InputStream inputStream = assetManager.open("paises.txt");
			// The buffer is sized from available() and filled by a single read, and the bytes are
			// decoded with the platform default charset.
			byte[] mybuffer = new byte[inputStream.available()];
			inputStream.read(mybuffer);
			inputStream.close();
			contenido = new String(mybuffer);
		}
		catch (Exception ex)
		{
			// A missing or unreadable asset yields "", which makes the JSONArray constructor in
			// the callers throw, so lookups end with empty or fallback results.
			contenido = "";
		}
		return contenido;
	}

	/**
	 * Builds the country list shown to the user, keeping the entries that match the filter and
	 * have a usable dial prefix. A null filter throws at toLowerCase before any asset is read.
	 */
	public static List<RegistroListadoPais> getArrayPaises(Context context, String filtro)
	{
		String strFiltro = filtro.toLowerCase();
		List<RegistroListadoPais> arrayPaises = new ArrayList<RegistroListadoPais>();
		String content = GetContenidoFicheroPaises(context);
		try
		{
			JSONArray jArray = new JSONArray(content);
			for (int z = 0; z < jArray.length(); z++)
			{
				JSONObject jsonPais = jArray.getJSONObject(z);
				// Each entry must have the keys Unicode, Iso3, Name and Dial; a missing key throws
				// JSONException and ends the whole loop. The second argument here is Iso3, while
				// getPaisConCountryCode passes Iso2 in the same position.
				RegistroListadoPais registro = new RegistroListadoPais(jsonPais.getString("Unicode"), jsonPais.getString("Iso3"), jsonPais.getString("Name"),
						jsonPais.getString("Dial"));
				// An empty filter keeps every entry. Otherwise the lowercased filter is a
				// substring test against getCountry() and getCode(), so a filter "an" keeps any
				// record whose country text contains "an" in any case.
				if (strFiltro.length() == 0 || registro.getCountry().toLowerCase().contains(strFiltro) || registro.getCode().toLowerCase().contains(strFiltro))
				{
					// Entries whose prefix has zero or one characters are left out of the list.
					if (registro.getPrefix().length() > 1)
						arrayPaises.add(registro);
				}
			}
		}
		catch (JSONException e)
		{

		}
		// If parsing fails partway, the entries gathered before the failing element are still
		// returned; a failure at the start gives an empty list.
		return arrayPaises;
	}

	/**
	 * Resolves the country of a phone stored as "prefix number". If no entry's Dial matches the
	 * prefix, it falls back to the device-locale country.
	 */
	public static RegistroListadoPais getPais(Context context, String telefono)
	{
		// The fallback is computed before the prefix check, which parses the asset once more even
		// when a prefix match is found later.
		RegistroListadoPais pais = getPaisConCountryCode(context);
		// Splitting on a single space: "34 600111" gives two parts and is searched, while "600111"
		// gives one part and goes straight to the fallback.
		String[] info = telefono.split(" ");
		if (info.length > 1)
		{
			String sufijo = info[0];
			String content = GetContenidoFicheroPaises(context);
			try
			{
				JSONArray jArray = new JSONArray(content);
				for (int z = 0; z < jArray.length(); z++)
				{
					JSONObject jsonPais = jArray.getJSONObject(z);
					// The comparison ignores case, and the first entry whose Dial matches wins, so
					// later entries with the same Dial are never returned.
					if (sufijo.equalsIgnoreCase(jsonPais.getString("Dial")))
					{
						return new RegistroListadoPais(jsonPais.getString("Unicode"), jsonPais.getString("Iso3"), jsonPais.getString("Name"),
								jsonPais.getString("Dial"));
					}
				}
			}
			catch (JSONException e)
			{

			}
		}
		// Reached when there is no space in the number, no Dial matches, or the JSON fails to
		// parse.
		return pais;

	}
	/**
	 * Finds the entry whose Iso2 equals the device locale's country code, ignoring case. If none
	 * matches (for example, a locale with no country gives ""), it returns a record built by the
	 * no-argument constructor.
	 */
	public static RegistroListadoPais getPaisConCountryCode(Context context)
	{
		RegistroListadoPais registro = new RegistroListadoPais();
		String content = GetContenidoFicheroPaises(context);
		String country = Locale.getDefault().getCountry();

		try
		{
			JSONArray jArray = new JSONArray(content);
			for(int z=0;z<jArray.length();z++)
			{
				JSONObject jsonPais = jArray.getJSONObject(z);
				if(country.equalsIgnoreCase(jsonPais.getString("Iso2")))
				{
					// Here Iso2 fills the second constructor slot, where getArrayPaises and
					// getPais put Iso3.
					return new RegistroListadoPais(jsonPais.getString("Unicode"),jsonPais.getString("Iso2"),jsonPais.getString("Name"),jsonPais.getString("Dial"));
				}
			}
		}
		catch (JSONException e)
		{

		}
		return registro;
	}
	/**
	 * Strips a known dial prefix from a stored phone and returns only the part after the first
	 * space. For "34 600 111" with a matching Dial it returns "600" and drops "111".
	 */
	public static String getSufijoTelefono(Context context, String telefono)
	{
		String[] info = telefono.split(" ");
		if (info.length > 1)
		{
			String sufijo = info[0];
			String content = GetContenidoFicheroPaises(context);
			try
			{
				JSONArray jArray = new JSONArray(content);
				for (int z = 0; z < jArray.length(); z++)
				{
					JSONObject jsonPais = jArray.getJSONObject(z);
					if (sufijo.equalsIgnoreCase(jsonPais.getString("Dial")))
					{
						return info[1];
					}
				}
			}
			catch (JSONException e)
			{

			}
		}
		// With no space, an unknown prefix or bad JSON, the input comes back unchanged.
		return telefono;
	}

	/**
	 * Holds the last value read by GetGuidAPP. It is overwritten on each call and never read in
	 * place of the asset.
	 */
	private static String guidAPP = "";

	/**
	 * Style resource used until setTema or SetTema changes it.
	 */
	private static int tema = R.style.Azul;
	private static String uriCentro = "";
	/**
	 * The center fields and the logo stay null, and idLogo and appVersion stay 0, until
	 * ConfigurarAplicacion assigns them.
	 */
	private static String webCentro;
	private static String nombreCentro;
	private static String telefonoCentro;
	private static String emailCentro;
	private static int idLogo;
	private static Bitmap logo;

	private static int appVersion;

	/**
	 * The guid from the server, set by ConfigurarAplicacion or SetGuid. It starts empty so GetGuid
	 * can lowercase it before configuration.
	 */
	private static String guid = "";
	/**
	 * Default kept until the server answer replaces it; the unit is whatever the callers use.
	 */
	private static int tiempoEspera = 30;
	private static int id_FicheroFondo_Entrada;

	/**
	 * A UTC offset written as sign, hours and minutes, replaced only through SetZonaHoraria.
	 */
	private static String zonaHoraria = "+0200";

	/**
	 * Reads the guid asset on every call. On any failure it returns "", which matches none of the
	 * GetEs* values.
	 */
	public static String GetGuidAPP(Context context)
	{
		AssetManager assetManager = context.getAssets();

		try
		{
			InputStream inputStream = assetManager.open("guid.txt");
			byte[] mybuffer = new byte[inputStream.available()];
			inputStream.read(mybuffer);
			inputStream.close();
			// The text is not trimmed, so a trailing newline in the asset makes every
			// equalsIgnoreCase check below return false.
			guidAPP = new String(mybuffer);
		}
		catch (Exception ex)
		{
			guidAPP = "";
		}
		return guidAPP;
	}

	/**
	 * The configuration server. The system property matchpoint.configUri points the app at another
	 * one (the stand-in on this machine); without it the default stays.
	 */
	public static String GetConfigUri()
	{
		return System.getProperty("matchpoint.configUri", CONFIG_URI);
	}

	/**
	 * Each GetEs* check re-reads the guid asset and compares it, ignoring case, against one fixed
	 * value. Several of them can never be true at the same time.
	 */
	public static boolean GetEsGenerica(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("matchpointall");
	}

	public static boolean GetEsGenericaMugendo(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("mugendo");
	}

	public static boolean GetEsGenericaEMS(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("ems");
	}

	public static boolean GetEsGenericaAIProfessor(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("aiprofessor");
	}

	public static boolean GetEsGenerica1969Holding(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("holding1969_");
	}

	public static boolean GetEs1969Holding(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("holding1969");
	}

	public static boolean GetEsCreaPadel(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("creapadel");
	}

	public static boolean GetEsPlayPadelAus(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("playpadelaus");
	}

	/**
	 * Returns false without reading the asset, unlike the other checks.
	 */
	public static boolean GetEsSmashpadelclub(Context context)
	{
		return false;
	}

	public static boolean GetEsSportcitylife(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("sportcitylife");
	}

	public static boolean GetEsPadbolCatalunya(Context context)
	{
		return GetGuidAPP(context).equalsIgnoreCase("padbolcatalunya");
	}

	/**
	 * Returns a lowercased copy of the guid. A null guid from the server would throw here.
	 */
	public static String GetGuid()
	{
		return guid.toLowerCase();
	}

	public static int GetTema()
	{
		return tema;
	}

	public static String GetUriCentro()
	{
		return uriCentro;
	}

	public static String GetWebCentro()
	{
		return webCentro;
	}

	public static String GetNombreCentro()
	{
		return nombreCentro;
	}

	public static String GetTelefonoCentro()
	{
		return telefonoCentro;
	}

	public static String GetEmailCentro()
	{
		return emailCentro;
	}

	public static int GetIdLogo()
	{
		return idLogo;
	}

	public static int getId_FicheroFondo_Entrada()
	{
		return id_FicheroFondo_Entrada;
	}

	public static int GetTiempoEspera()
	{
		return tiempoEspera;
	}

	public static Bitmap GetLogo()
	{
		return logo;
	}

	public static int GetAppVersion()
	{
		return appVersion;
	}

	public static String GetZonaHoraria()
	{
		return zonaHoraria;
	}

	public static void SetZonaHoraria(String zonaHoraria)
	{
		Config.zonaHoraria = zonaHoraria;
	}

	public static void SetGuid(String guid)
	{
		Config.guid = guid;
	}

	/**
	 * Takes a style resource id directly, unlike setTema, which maps a theme name to an id.
	 */
	public static void SetTema(int tema)
	{
		Config.tema = tema;
	}

	public static void SetLogo(Bitmap imagen)
	{
		Config.logo = imagen;
	}

	private static final String CONFIG_URI = "https://appconfig.example";

	/**
	 * Loads the center configuration for the given guid and copies it into the static fields, then
	 * loads session data. Callers need it to finish before the getters reflect the center.
	 */
	public static RespuestaObtenerInformacionApp ConfigurarAplicacion(Context context, String guid) throws Excepcion
	{
		// If the request throws Excepcion, the exception propagates before any field is touched,
		// so the previous configuration stays in place.
		RespuestaObtenerInformacionApp info = ServicioControl.ObtenerConfiguracionAplicacion(guid, context);
		setTema(info.GetTema(), info.GetNombreCentro());

		Config.uriCentro = info.GetUriCentro();
		Config.webCentro = info.GetWebCentro();
		Config.nombreCentro = info.GetNombreCentro();
		Config.telefonoCentro = info.GetTelefonoCentro();
		Config.emailCentro = info.GetEmailCentro();
		Config.idLogo = info.GetIdLogo();
		// This runs after idLogo is assigned because the image is looked up by that id, at the
		// size 300 by 130.
		Config.logo = Utils.ObtenerImagenFromConfig(context, Config.idLogo, 300, 130);
		Config.appVersion = info.GetAppVersion();
		Config.tiempoEspera = info.GetTiempoEspera();
		Config.id_FicheroFondo_Entrada = info.GetId_FicheroFondo_Entrada();
		// The server guid replaces any value set through SetGuid.
		Config.guid = info.GetGuid();

		// Runs only after every field has been assigned, so it sees the new configuration if it
		// reads Config.
		DatosSesion.ObtenerDatosSesion(context);
		return info;
	}

	/**
	 * Maps a server theme name to a style resource through exact, case-sensitive comparisons. Any
	 * name not listed, including a different capitalization, falls through to Azul. A null theme
	 * throws at the first comparison.
	 */
	public static void setTema(String tema, String nombreCentro)
	{
		if (tema.equals("azul"))
		{
			Config.tema = R.style.Azul;
		}
		else if (tema.equals("rojo"))
		{
			Config.tema = R.style.Rojo;
		}
		else if (tema.equals("verde_amarillento"))
		{
			Config.tema = R.style.Verde_amarillento;
		}
		else if (tema.equals("azul_claro"))
		{
			Config.tema = R.style.AzulClaro;
		}
		else if (tema.equals("azul_verdoso"))
		{
			Config.tema = R.style.AzulVerdoso;
		}
		else if (tema.equals("granate"))
		{
			Config.tema = R.style.Granate;
		}
		else if (tema.equals("gris"))
		{
			Config.tema = R.style.GrisFlojo;
		}
		else if (tema.equals("marron_claro"))
		{
			Config.tema = R.style.MarronClaro;
		}
		else if (tema.equals("azul_oscuro1"))
		{
			Config.tema = R.style.AzulOscuro1;
		}
		else if (tema.equals("azul_oscuro2"))
		{
			Config.tema = R.style.AzulOscuro2;
		}
		else if (tema.equals("azul_oscuro"))
		{
			// Only the themes azul_oscuro and morado look at the center name, comparing it without
			// case. So a null center name throws only in those two branches, and a match gives the
			// same style as azul_oscuro1, azul_oscuro2 or morado1.
			if (nombreCentro.equalsIgnoreCase("CLUB PADEL MORALEJA"))
				Config.tema = R.style.AzulOscuro1;
			else if(nombreCentro.equalsIgnoreCase("Padel Beats"))
				Config.tema = R.style.AzulOscuro2;
			else
				Config.tema = R.style.AzulOscuro;
		}
		else if (tema.equals("naranja_claro"))
		{
			Config.tema = R.style.NaranjaClaro;
		}
		else if (tema.equals("rosa_oscuro"))
		{
			Config.tema = R.style.RosaOscuro;
		}
		else if (tema.equals("negro"))
		{
			Config.tema = R.style.Negro;
		}
		else if (tema.equals("azul_badalona"))
		{
			Config.tema = R.style.AzulBadalona;
		}
		else if (tema.equals("funkynegro"))
		{
			// Two theme names share one style, so funkynegro looks the same as negro.
			Config.tema = R.style.Negro;
		}
		else if (tema.equals("verde"))
		{
			Config.tema = R.style.Verde;
		}
		else if (tema.equals("negro_al_qurum_sports"))
		{
			Config.tema = R.style.NegroAlQurumSports;
		}
		else if (tema.equals("naranja"))
		{
			Config.tema = R.style.Naranja;
		}
		else if (tema.equals("verde_oscuro"))
		{
			Config.tema = R.style.Verde_oscuro;
		}
		else if (tema.equals("amarillo_anaranjado"))
		{
			Config.tema = R.style.AmarilloAnaranjado;
		}
		else if (tema.equals("morado1"))
		{
			Config.tema = R.style.Morado1;
		}
		else if (tema.equals("morado"))
		{
			if (nombreCentro.equalsIgnoreCase("proplay"))
			{
				Config.tema = R.style.Morado1;
			}
			else
			{
				Config.tema = R.style.Morado;
			}
		}
		else if (tema.equals("pistacho"))
		{
			Config.tema = R.style.Pistacho;
		}
		else if (tema.equals("azul_houstonian"))
		{
			Config.tema = R.style.AzulVerdosoHoustonian;
		}
		else if (tema.equals("verde_padelpark") || tema.equals("verde_padel_park"))
		{
			// Both spellings of this theme name are accepted and give the same style.
			Config.tema = R.style.Verde_padel_park;
		}
		else if (tema.equals("rosa_getfit"))
		{
			Config.tema = R.style.Rosa_getfit;
		}
		else if (tema.equals("azul_the_padel_club"))
		{
			Config.tema = R.style.AzulThePadelClub;
		}
		else if (tema.equals("azul_iampadel"))
		{
			Config.tema = R.style.AzulIampadel;
		}
		else if (tema.equals("amarilloStadium"))
		{
			// This key is camel-cased, so amarillo_stadium would not match and would give the
			// default style.
			Config.tema = R.style.AmarilloStadium;
		}

		else if (tema.equals("azulOscuroPadelBlu"))
		{
			Config.tema = R.style.AzulOscuroPadelBlu;
		}
		else if (tema.equals("negro_claro"))
		{
			Config.tema = R.style.NegroClaro;
		}

		else if (tema.equals("azul_padel_oasi"))
		{
			Config.tema = R.style.AzulPadelOasi;
		}
		else if (tema.equals("azul_padel_arena"))
		{
			Config.tema = R.style.AzulPadelArena;
		}
		else if (tema.equals("negro_completo"))
		{
			Config.tema = R.style.NegroCompleto;
		}
		else if (tema.equals("azul_anien"))
		{
			Config.tema = R.style.AzulAnien;
		}
		else if (tema.equals("gris_pano_padel"))
		{
			Config.tema = R.style.GrisPanoPadel;
		}
		else if (tema.equals("vibora_padel_club"))
		{
			Config.tema = R.style.ViboraPadelClub;
		}
		else if (tema.equals("better_together"))
		{
			Config.tema = R.style.BetterTogether;
		}
		else if (tema.equals("rojo_smac"))
		{
			Config.tema = R.style.RojoSmac;
		}
		else if (tema.equals("padel_22"))
		{
			Config.tema = R.style.AzulPadel22;
		}
		else if (tema.equals("rojo_playsand"))
		{
			Config.tema = R.style.RojoPlaySand;
		}
		else if (tema.equals("azul_club_ace"))
		{
			Config.tema = R.style.AzulClubAce;
		}
		else if (tema.equals("verde_arena_ferrari"))
		{
			Config.tema = R.style.VerdeArenaFerrari;
		}
		else if (tema.equals("amarillo_sporthub"))
		{
			Config.tema = R.style.AmarilloSportHub;
		}
		else if (tema.equals("azul_prestige_padel"))
		{
			Config.tema = R.style.AzulPrestigePAdel;
		}
		else if (tema.equals("azul_padel_club_23"))
		{
			Config.tema = R.style.AzulPadelClub23;
		}
		else if (tema.equals("azul_ipadel"))
		{
			Config.tema = R.style.AzulIPadel;
		}
		else if (tema.equals("azul_ct_felipe_roman"))
		{
			Config.tema = R.style.AzulCtFelipeRoman;
		}
		else if (tema.equals("azul_uptown_sporting"))
		{
			Config.tema = R.style.AzulUpTownSporting;
		}
		else if (tema.equals("rojo_centro_sportivo_stadium"))
		{
			Config.tema = R.style.RojoCentroSportivoStadium;
		}
		else if (tema.equals("verde_agriPadel"))
		{
			Config.tema = R.style.Verde_agripadel;
		}
		else if (tema.equals("morado_abqPadel"))
		{
			Config.tema = R.style.MoradoAbqPadel;
		}
		else if (tema.equals("rojo_hitPadel"))
		{
			Config.tema = R.style.RojoHitPadel;
		}
		else if (tema.equals("rosa_moove"))
		{
			Config.tema = R.style.RosaMoove;
		}
		else if (tema.equals("verde_mediterrani"))
		{
			Config.tema = R.style.VerdeMediterrani;
		}
		else if (tema.equals("azul_newton_padel"))
		{
			Config.tema = R.style.AzulNewotonPadel;
		}
		else if (tema.equals("azul_ultimate_padel"))
		{
			Config.tema = R.style.AzulUltimatePadel;
		}
		else if (tema.equals("azul_indo_padel"))
		{
			Config.tema = R.style.AzulIndoPadel;
		}
		else if (tema.equals("verde_garden_padel"))
		{
			Config.tema = R.style.VerdeGardenPadel;
		}
		else if (tema.equals("naranja_grip_sports"))
		{
			Config.tema = R.style.NaranjaGripSports;
		}
		else if (tema.equals("azul_smash_la_reina"))
		{
			Config.tema = R.style.AzulSmashLaReina;
		}
		else if (tema.equals("azul_zoma_sports_center"))
		{
			Config.tema = R.style.AzulZomaSportsCenter;
		}
		else if (tema.equals("rojo_garisart"))
		{
			Config.tema = R.style.RojoGarisart;
		}
		else if (tema.equals("rojo_rahrc_sport"))
		{
			Config.tema = R.style.RojoRahrcSport;
		}
		else if (tema.equals("azul_padel_sigma"))
		{
			Config.tema = R.style.AzulPadelSigma;
		}
		else if (tema.equals("rojo_padel_beach"))
		{
			Config.tema = R.style.RojoPadelBeach;
		}
		else if (tema.equals("azul_versilia_padel_club"))
		{
			Config.tema = R.style.AzulVersiliaPadelClub;
		}
		else if (tema.equals("verde_play_on"))
		{
			Config.tema = R.style.VerdePlayOn;
		}
		else if (tema.equals("azul_casa_padel"))
		{
			Config.tema = R.style.AzulCasaPadel;
		}
		else if (tema.equals("marron_saaha"))
		{
			Config.tema = R.style.MarronSaaha;
		}
		else if (tema.equals("verde_world_of_padel"))
		{
			Config.tema = R.style.VerdeWorldOfPadel;
		}
		else if (tema.equals("verde_the_padel_club"))
		{
			Config.tema = R.style.VerdeThePadelClub;
		}
		else if (tema.equals("azul_project_padel_jo"))
		{
			Config.tema = R.style.AzulProjectPadelJo;
		}
		else if (tema.equals("azul_padel_point_kenya"))
		{
			Config.tema = R.style.AzulPadelPointKenya;
		}
		else if (tema.equals("negro_orange_marina_padel_club"))
		{
			Config.tema = R.style.NegroOrangeMarinaPadelClub;
		}
		else if (tema.equals("azul_hall_of_padel"))
		{
			Config.tema = R.style.AzulHallOfPadel;
		}
		else if (tema.equals("azul_basque_ballerina"))
		{
			Config.tema = R.style.AzulBasqueBallerina;
		} else if (tema.equals("verde_mi_padel_san_joaquin"))
		{
			Config.tema = R.style.VerdeMiPadelSanJoaquin;
		}
		else if (tema.equals("azul_santa_severa_padel"))
		{
			Config.tema = R.style.AzulSantaSeveraPadel;
		}
		else
		{
			// Default for every unknown theme name, the same style the tema field starts with.
			Config.tema = R.style.Azul;
		}
	}
}
