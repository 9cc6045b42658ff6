package br.gov.pi.tce.sagres.entity;

/**
 * Decreto; só o número, que UnidadeDeSaude.getNamedQuery lê.
 */
public class Decreto extends EntityTCE {

    private String numeroDecreto;

    public String getNumeroDecreto() {
        return numeroDecreto;
    }
}
