package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.entity.AgentePolitico;
import br.gov.pi.tce.sagres.entity.Gestor;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Cadastro dos gestores: os agentes políticos que gerem unidades orçamentárias.
 */
public class CadastroGestor extends TelaCadastro<Gestor> {

    /**
     * Points at the screen while its dialog is open and goes back to null when the dialog closes,
     * so callers can tell whether one is open.
     */
    public static CadastroGestor instance = null;

    public CadastroGestor(JDialog dialog) {
        super(Gestor.class);
        lista("Agente político", "agentePolitico", AgentePolitico.class);
        montar(dialog);
        // Assigned only after montar returns, so instance never points at a half-built screen.
        instance = this;
    }

    public JDialog getFrame() {
        return getDialogoPai();
    }

    // A janela modal, uma vez fechada, não volta: a próxima escolha do menu monta outra.
    @Override
    public void adicionarListenerJanela() {
        getDialogoPai().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                instance = null;
            }
        });
    }
}
