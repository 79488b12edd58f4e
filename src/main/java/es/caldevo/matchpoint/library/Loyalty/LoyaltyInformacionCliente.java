package es.caldevo.matchpoint.library.Loyalty;

/** The member's loyalty points, the colour of the level reached and when it was reached. */
public class LoyaltyInformacionCliente {
    private int puntos;
    /**
     * Colour and date are kept as the text received; nothing here checks their format.
     */
    private String color;
    private String fechaAlcanceNivel;

    public LoyaltyInformacionCliente(int puntos, String color, String fechaAlcanceNivel) {
        this.puntos = puntos;
        this.color = color;
        this.fechaAlcanceNivel = fechaAlcanceNivel;
    }

    public int getPuntos() {
        return puntos;
    }

    public String getColor() {
        return color;
    }

    public String getFechaAlcanceNivel() {
        return fechaAlcanceNivel;
    }
}
