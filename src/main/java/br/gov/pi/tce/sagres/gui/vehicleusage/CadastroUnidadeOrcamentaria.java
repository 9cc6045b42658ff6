package br.gov.pi.tce.sagres.gui.vehicleusage;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CadastroUnidadeOrcamentaria extends JPanel {

    public CadastroUnidadeOrcamentaria(JDialog dialog) {
    }
}
