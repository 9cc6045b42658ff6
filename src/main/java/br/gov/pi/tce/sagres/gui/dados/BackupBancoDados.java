package br.gov.pi.tce.sagres.gui.dados;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class BackupBancoDados extends JPanel {

    public BackupBancoDados(JDialog dialog) {
    }
}
