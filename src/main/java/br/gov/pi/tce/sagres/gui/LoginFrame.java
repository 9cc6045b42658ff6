/*
 * Drives the first screen of the application. main shows an empty frame and then calls
 * exibirLogin, which reads the configuration, opens the persistence factory, publishes the
 * database URL and owner in static fields and fills the combo with the Unidades Gestoras. entrar
 * checks the choice and hands the factory, the unit and the user name to a new MainWindow before
 * disposing this frame. Until exibirLogin runs, the combo is empty, so entrar only shows the error
 * message.
 */
package br.gov.pi.tce.sagres.gui;

import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.utils.Configuracao;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Login: abre o banco da configuração, o usuário escolhe a Unidade Gestora, digita o seu nome e
 * entra na janela principal.
 */
public class LoginFrame extends JFrame {

    /**
     * Static so that other screens reach the same configuration; ManutencaoBanco reads banco.owner
     * from it.
     */
    public static Configuracao configuracaoBanco;

    /**
     * Null until exibirLogin runs; the same factory is passed on to MainWindow.
     */
    private EntityManagerFactory entityManagerFactory;
    private final JComboBox<UnidadeGestora> unidadeGestoraCombo = new JComboBox<UnidadeGestora>();
    private final JTextField usuarioField = new JTextField(15);
    private final JButton entrarButton = new JButton("Entrar");

    public LoginFrame() {
        super("Login - Sagres " + MainWindow.appYear + " v." + MainWindow.appVersion);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/img/iconeTCE.jpg")).getImage());

        // Zero rows lets the grid grow as needed, in two columns, so each label sits beside its
        // field.
        JPanel campos = new JPanel(new GridLayout(0, 2, 6, 6));
        campos.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        campos.add(new JLabel("Unidade Gestora:"));
        campos.add(unidadeGestoraCombo);
        campos.add(new JLabel("Usuário:"));
        campos.add(usuarioField);
        JPanel botoes = new JPanel();
        botoes.add(entrarButton);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        entrarButton.addActionListener(evt -> entrar());
        // Pressing Enter in the user field logs in just as the button does.
        usuarioField.addActionListener(evt -> entrar());
        getRootPane().setDefaultButton(entrarButton);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Lê a configuração, abre o banco (a janela principal fecha a fábrica ao sair ou trocar de
     * usuário) e oferece as Unidades Gestoras cadastradas.
     */
    @SuppressWarnings("unchecked")
    public void exibirLogin() {
        configuracaoBanco = new Configuracao();
        // Built after the configuration because the factory is created from it.
        entityManagerFactory = configuracaoBanco.criarFabrica();
        MainWindow.dbUrl = configuracaoBanco.get("banco.url");
        MainWindow.dbOwner = configuracaoBanco.get("banco.owner");

        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            // Ordered by codigoUG so the combo lists the units in code order; the unchecked
            // warning comes from the untyped result list.
            List<UnidadeGestora> unidades = em.createQuery("select u from UnidadeGestora u order by u.codigoUG").getResultList();
            // With a non-empty array the model selects the first unit; with none, nothing is
            // selected and entrar refuses the login.
            unidadeGestoraCombo.setModel(new DefaultComboBoxModel<UnidadeGestora>(unidades.toArray(new UnidadeGestora[0])));
        } finally {
            em.close();
        }
        pack(); // the combo now holds the unidades' names
        setLocationRelativeTo(null);
        usuarioField.requestFocusInWindow();
    }

    private void entrar() {
        UnidadeGestora ug = (UnidadeGestora) unidadeGestoraCombo.getSelectedItem();
        // Trimmed so that a name made only of spaces counts as empty.
        String usuario = usuarioField.getText().trim();
        if (ug == null || usuario.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Escolha a Unidade Gestora e informe o usuário.",
                    "Login", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The main window is built before this frame is disposed; dispose releases the frame
        // without the EXIT_ON_CLOSE exit, which runs only when the user closes the window.
        MainWindow janela = new MainWindow(entityManagerFactory, ug, usuario);
        dispose();
        janela.setVisible(true);
    }

    public static void main(String[] args) {
        final LoginFrame login = new LoginFrame();
        login.setVisible(true);
        // The frame is visible before the database is read, then resized once the combo is filled.
        login.exibirLogin();
    }
}
