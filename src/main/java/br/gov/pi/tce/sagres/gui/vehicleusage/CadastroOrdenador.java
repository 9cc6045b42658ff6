/*
 * Declares the Ordenador registration screen, which links an AgentePolitico to a Unidade Gestora
 * and a Unidade orçamentária over a period given by two dates.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.entity.AgentePolitico;
import br.gov.pi.tce.sagres.entity.Ordenador;
import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import javax.swing.JDialog;

/**
 * Cadastro dos ordenadores de despesa.
 */
public class CadastroOrdenador extends TelaCadastro<Ordenador> {

    public CadastroOrdenador(JDialog dialog) {
        super(Ordenador.class);
        lista("Agente político", "agentePolitico", AgentePolitico.class);
        lista("Unidade Gestora", "unidadeGestora", UnidadeGestora.class);
        lista("Unidade orçamentária", "unidadeOrcamentaria", UnidadeOrcamentaria.class);
        // Date fields read and show dd/MM/yyyy, and leaving one blank stores null.
        data("Início", "dataInicio");
        data("Final", "dataFinal");
        montar(dialog);
    }
}
