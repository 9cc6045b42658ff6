package br.gov.pi.tce.sagres.utils;

/**
 * Avisado quando um diálogo altera dados que a janela que o abriu mostra.
 */
public interface DataListener {

    /**
     * Called with the changed object, whatever the dialog passes.
     */
    void atualizarAposAlteracao(Object object);

    // O mesmo aviso, sob o nome que o diálogo de utilização de veículos usa.
    default void dataChanged(Object object) {
        atualizarAposAlteracao(object);
    }
}
