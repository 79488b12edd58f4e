/*
 * Holds one country's four text values; the fields start as empty strings, so an instance built
 * with no arguments returns "" rather than null from every getter.
 */
package es.caldevo.matchpoint.library.perfil;

/** A country of assets/paises.txt: flag text, code, name and dial prefix. */
public class RegistroListadoPais {
    private String unicode = "";
    private String code = "";
    private String country = "";
    private String prefix = "";

    public RegistroListadoPais() {
    }

    /**
     * Overwrites all four defaults, so null arguments do replace the empty strings.
     */
    public RegistroListadoPais(String unicode, String code, String country, String prefix) {
        this.unicode = unicode;
        this.code = code;
        this.country = country;
        this.prefix = prefix;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getPrefix() {
        return prefix;
    }
}
