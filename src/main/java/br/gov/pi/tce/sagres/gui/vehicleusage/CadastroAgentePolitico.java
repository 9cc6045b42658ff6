/*
 * Declares the AgentePolitico registration screen: four text fields and two combos, each also a
 * table column, laid out in the given dialog.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.entity.AgentePolitico;
import br.gov.pi.tce.sagres.entity.TipoAgentePolitico;
import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import javax.swing.JDialog;

/**
 * Cadastro dos agentes políticos.
 */
public class CadastroAgentePolitico extends TelaCadastro<AgentePolitico> {

    public CadastroAgentePolitico(JDialog dialog) {
        super(AgentePolitico.class);
        texto("Nome", "nome");
        texto("CPF", "cpf");
        texto("RG", "rg");
        texto("E-mail", "email");
        lista("Tipo", "tipoAgentePolitico", TipoAgentePolitico.class);
        lista("Unidade Gestora", "unidadeGestora", UnidadeGestora.class);
        // Called last, because montar builds the table columns from the fields declared above.
        montar(dialog);
    }
}
