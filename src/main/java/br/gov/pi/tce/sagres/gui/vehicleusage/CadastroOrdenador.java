package br.gov.pi.tce.sagres.gui.vehicleusage;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CadastroOrdenador extends JPanel {

    public CadastroOrdenador(JDialog dialog) {
    }
}
