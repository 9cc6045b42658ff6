/*
 * Base for the Dados screens. A subclass calls this constructor with the button label, then adds
 * its own fields to controles, optionally the path field through escolherCaminho, and implements
 * executar. The action button runs executar on the event thread and turns any exception into a log
 * entry, a message in resultado and an error dialog. The subclass reads caminho and writes
 * resultado. aoFechar lets a subclass clear its static instance when the dialog closes.
 */
package br.gov.pi.tce.sagres.gui.dados;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.persistence.EntityManager;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Base das telas do menu Dados: os controles da operação, o botão que a executa, o resultado
 * e Fechar.
 */
abstract class PainelDados extends JPanel {

    /**
     * The dialog that holds this panel; Fechar disposes it.
     */
    protected final JDialog dialog;
    protected final JPanel controles = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /**
     * Shown only when the subclass calls escolherCaminho.
     */
    protected final JTextField caminho = new JTextField(35);
    protected final JTextArea resultado = new JTextArea(14, 70);

    PainelDados(JDialog dialog, String acao) {
        super(new BorderLayout(6, 6));
        this.dialog = dialog;
        resultado.setEditable(false);
        JButton executar = new JButton(acao);
        // Runs on the event thread, so the screen stays blocked until executar returns.
        executar.addActionListener(evt -> {
            try {
                executar();
            } catch (Exception ex) {
                // getClass gives the concrete subclass, so the log entry names the screen that
                // failed.
                Logger.getLogger(getClass()).error(getClass().getName() + " - executar", ex);
                resultado.setText("Não foi possível concluir a operação: " + ex.getMessage());
                JOptionPane.showMessageDialog(this, "Não foi possível concluir a operação. Verifique a mensagem na tela.",
                        "Erro...", JOptionPane.ERROR_MESSAGE);
            }
        });
        JButton fechar = new JButton("Fechar");
        // Disposing the dialog fires windowClosed, which runs the aoFechar actions.
        fechar.addActionListener(evt -> dialog.dispose());
        JPanel botoes = new JPanel();
        botoes.add(executar);
        botoes.add(fechar);
        add(controles, BorderLayout.NORTH);
        add(new JScrollPane(resultado), BorderLayout.CENTER);
        add(botoes, BorderLayout.SOUTH);
    }

    /** Põe nos controles o campo do caminho, com o botão que o escolhe (arquivo ou pasta). */
    protected void escolherCaminho(String rotulo, int modo) {
        JButton selecionar = new JButton("Selecionar...");
        selecionar.addActionListener(evt -> {
            // The chooser opens at whatever path is already typed.
            JFileChooser escolha = new JFileChooser(caminho.getText());
            escolha.setFileSelectionMode(modo);
            // Cancelling leaves the field as it was.
            if (escolha.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                caminho.setText(escolha.getSelectedFile().getPath());
            }
        });
        controles.add(new JLabel(rotulo));
        controles.add(caminho);
        controles.add(selecionar);
    }

    /** Roda acao quando o diálogo se fecha. */
    protected void aoFechar(Runnable acao) {
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                acao.run();
            }
        });
    }

    public JDialog getFrame() {
        return dialog;
    }

    /** Os registros da entidade (pelo nome) na competência mes/ano. */
    protected static List<?> registrosDaCompetencia(EntityManager em, String entidade, Short mes, Short ano) {
        // The entity name is joined into the JPQL text, so it must be an entity with mesReferencia
        // and anoReferencia; every matching record is returned.
        return em.createQuery("select e from " + entidade + " e where e.mesReferencia = :mes and e.anoReferencia = :ano")
                .setParameter("mes", mes).setParameter("ano", ano).getResultList();
    }

    protected abstract void executar() throws Exception;
}
