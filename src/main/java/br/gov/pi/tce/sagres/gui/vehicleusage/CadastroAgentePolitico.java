package br.gov.pi.tce.sagres.gui.vehicleusage;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CadastroAgentePolitico extends JPanel {

    public CadastroAgentePolitico(JDialog dialog) {
    }
}
