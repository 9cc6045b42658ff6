/*
 * Builds a dialog whose only content is an HTML label showing the application year and version,
 * read from MainWindow's static fields, with a 12-pixel empty border on every side.
 */
package br.gov.pi.tce.sagres.gui;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Informativo do sistema, montado pela janela principal ao abrir.
 */
public class InformativoDialog extends JDialog {

    public InformativoDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The html wrapper lets the br tag split the label into two lines.
        JLabel texto = new JLabel("<html>SAGRES " + MainWindow.appYear + " - versão " + MainWindow.appVersion
                + "<br>Gere a prestação de contas sempre com a versão mais recente.</html>");
        texto.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(texto);
    }
}
