/*
 * Builds the application's main window: a toolbar, a centred logo and a read-only status bar above
 * a menu bar. The status bar shows the managing unit, user, reference month/year and version, and
 * each menu item opens a registration screen, a data tool or a report. The constructor stores the
 * persistence factory and managing unit in static fields that other screens can read, fills the
 * status bar, then checks for a newer published version. Registration and data screens open as
 * modal dialogs through showDialog. Long-lived screens and reports open as separate frames through
 * showFrame, which on close calls clearEntity to run the panel's setNull<ClassName> method by
 * reflection. Many handlers first look at a static instance field on the screen class and, when
 * one is set, bring that window forward instead of building another.
 */
package br.gov.pi.tce.sagres.gui;

import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.gui.dados.BackupBancoDados;
import br.gov.pi.tce.sagres.gui.dados.ExportacaoDadosTce;
import br.gov.pi.tce.sagres.gui.dados.ImportacaoDados;
import br.gov.pi.tce.sagres.gui.dados.ManutencaoBanco;
import br.gov.pi.tce.sagres.gui.dados.TratamentoDados;
import br.gov.pi.tce.sagres.gui.dados.ValidacaoDados;
import br.gov.pi.tce.sagres.gui.relatorios.DemonstrativoAnalitico;
import br.gov.pi.tce.sagres.gui.relatorios.DemonstrativoFinanceiro;
import br.gov.pi.tce.sagres.gui.relatorios.RelatorioFornecedores;
import br.gov.pi.tce.sagres.gui.relatorios.RelatorioGeral;
import br.gov.pi.tce.sagres.gui.relatorios.RelatorioReceitaArrecadadaDespesa;
import br.gov.pi.tce.sagres.gui.vehicleusage.AssociacaoCodigosTce;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroAcao;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroAgentePolitico;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroCodigoDespesaExtra;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroCodigoReceitaExtra;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroContaBancaria;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroContaContabil;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroDadosEstatisticos;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroDecreto;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroDespesaExtra;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroDotacao;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroEmpenho;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroExcessoArrecadacao;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroFornecedor;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroGestor;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroOrcamento;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroOrdenador;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroPrograma;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroReceitaExtra;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroReceitaOrcamentaria;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroReceitaPrevista;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroRestosInscritos;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroSaldoInicial;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroSaldoMensal;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroTecnicoResponsavel;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroUnidadeGestora;
import br.gov.pi.tce.sagres.gui.vehicleusage.CadastroUnidadeOrcamentaria;
import br.gov.pi.tce.sagres.gui.vehicleusage.LancamentoContabil;
import br.gov.pi.tce.sagres.gui.vehicleusage.VeiculoCadastroFrame;
import br.gov.pi.tce.sagres.utils.ExibeRelThread;
import br.gov.pi.tce.sagres.utilssagres.VerificaNovaVersaoSagres;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Static members act as process-wide session state. entityManagerFactory, unidadeGestora, dbUrl
 * and dbOwner live on the class rather than on a window, so a second MainWindow replaces what the
 * first stored. showDialog, showFrame and clearEntity are public static helpers that work only on
 * the panel and window handed to them and do not touch any MainWindow instance.
 */
public class MainWindow extends JFrame {

    /**
     * Platform path separator, read once when the class loads, for example "/" on Unix-like
     * systems and "\" on Windows.
     */
    public final static String fileSeparator = System.getProperty("file.separator");
    /**
     * Shared persistence factory, replaced by every constructor call and closed by trocarUsuario
     * and sairAplicacao. After either of those it refers to a closed factory until a new
     * MainWindow stores another.
     */
    public static EntityManagerFactory entityManagerFactory;
    /**
     * Managing unit chosen at login, assigned near the end of the constructor. Because it is
     * static, other code sees the unit of the most recently built window.
     */
    public static UnidadeGestora unidadeGestora;
    /**
     * Connection values passed by relTabelasInternas to ExibeRelThread.gerarRelatorio. This class
     * never assigns them, so they hold whatever was set elsewhere, or null if nothing was.
     */
    public static String dbUrl;
    public static String dbOwner;
    /**
     * Version label shown in the status bar and appended as " v." plus this value to the title of
     * every window passed to showDialog or showFrame. verificarVersao compares it with its dots
     * removed, so "2012.1.04" becomes "2012104".
     */
    public static String appVersion = "2012.1.04";
    /**
     * Prepended in verificarVersao to the published number before comparing, so "2012" and a
     * published "104" form "2012104".
     */
    public static String appYear = "2012";

    /**
     * Every component below is created in inicializarComponentes and stays null until it runs. The
     * constructor fills the status text fields only after that call.
     */
    private JButton btnEmpenho;
    private JButton btnSair;
    private JButton btnTrocarUsuario;
    private JLabel lblUnidadeGestora;
    private JLabel lblUsuario;
    private JLabel lblCompetencia;
    private JLabel lblVersao;
    private JLabel lblLogo;
    private JMenuItem menuAcao;
    private JMenuItem menuAcoes;
    private JMenuItem menuDadosEstatisticosInf;
    private JMenuItem menuAgentePoliticoInf;
    private JMenuItem menuTrocarUsuario;
    private JMenuItem menuLerArquivos;
    private JMenuItem menuDecreto;
    private JMenuItem menuBackup;
    private JMenuItem menuContasBancariasInf;
    private JMenuItem menuDemAnaliticoRel;
    private JMenuItem menuDemExecucaoRel;
    private JMenuItem menuLancDespesa;
    private JMenuItem menuDespesaExtraInf;
    private JMenuItem menuDespesaFixada;
    private JMenuItem menuElencoContas;
    private JMenuItem menuEmpenhos;
    private JMenuItem menuFornecedorInf;
    private JMenuItem menuFundamentacaoLegal;
    private JMenuItem menuGerarInformacoes;
    private JMenuItem menuGestorInf;
    private JMenuItem menuMovimentoContabil;
    private JMenuItem menuOrdenadorInf;
    private JMenuItem menuOrdenadoresRel;
    private JMenuItem menuReceitaFixada;
    private JMenuItem menuProgramaInf;
    private JMenuItem menuProgramasRel;
    private JMenuItem menuLancReceita;
    private JMenuItem menuExcessoArrecadacao;
    private JMenuItem menuRelReceitaExtraOrc;
    private JMenuItem menuLancReceitaOrc;
    private JMenuItem menuAgentesRel;
    private JMenuItem menuAtualizacoesRel;
    private JMenuItem menuContasBancariasRel;
    private JMenuItem menuDemFinanceiroRel;
    private JMenuItem menuDespesaEmpenhadaPagaRel;
    private JMenuItem menuCodDespesaExtraRel;
    private JMenuItem menuDespesaExtraRel;
    private JMenuItem menuDespesaPagaFonteRel;
    private JMenuItem menuRelacaoEmpenhosRel;
    private JMenuItem menuFornecedoresRel;
    private JMenuItem menuReceitaArrecDespRel;
    private JMenuItem menuCodReceitaExtraRel;
    private JMenuItem menuReceitaExtraRel;
    private JMenuItem menuCodReceitaOrcRel;
    private JMenuItem menuReceitaOrcRel;
    private JMenuItem menuRestosPagarRel;
    private JMenuItem menuSaldoMensalRel;
    private JMenuItem menuAssociacaoCodigos;
    private JMenuItem menuResponsavelTecnico;
    private JMenuItem menuRestosPagarInf;
    private JMenuItem menuSairSistema;
    private JMenuItem menuSaldoInicialInf;
    private JMenuItem menuSaldoSeguinteInf;
    private JMenuItem menuTabelasInternas;
    private JMenuItem menuTratamentoDados;
    private JMenuItem menuUnidadesAdmInf;
    private JMenuItem menuUnidadesOrcRel;
    private JMenuItem menuUnidadeOrcInf;
    private JMenu menuAjuda;
    private JMenu menuDados;
    private JMenu menuInformes;
    private JMenu menuInformesGerais;
    private JMenu menuMovimentoExtra;
    private JMenu menuOrcamento;
    private JMenu menuRelatoriosEspeciais;
    private JMenu menuRelatoriosMensais;
    private JMenu menuRelatorios;
    private JMenu menuRelacionarCodigos;
    private JMenu menuSistema;
    private JMenuBar menuBar;
    private JMenuItem menuReceitaPrevistaRel;
    private JMenuItem menuValidarDados;
    private JMenuItem menuManutencao;
    private JMenuItem menuSiteTce;
    private JMenuItem menuDadosEstatisticosRel;
    private JMenuItem menuPessoa;
    private JMenuItem menuVeiculos;
    private JMenuItem menuQuadroDetalhamentoRel;
    private JMenuItem menuReceitaArrecadadaRel;
    private JMenuItem menuUnidadesAdmRel;
    /**
     * panelLogo holds the centred logo and fixes the window's preferred size; panelStatus lays out
     * its label/field pairs from left to right.
     */
    private JPanel panelStatus;
    private JPanel panelLogo;
    private JSeparator separatorInformes1;
    private JSeparator separatorInformes2;
    private JSeparator separatorInformes3;
    private JSeparator separatorDados1;
    private JSeparator separatorDados2;
    private JSeparator separatorOrcamento;
    /**
     * Read-only status-bar fields. txtCompetencia is also handed out through getCompetencia.
     */
    private JTextField txtCodigoUG;
    private JTextField txtCompetencia;
    private JTextField txtDescricaoUG;
    private JTextField txtUsuario;
    private JTextField txtVersao;
    private JToolBar toolBar;

    /**
     * Método Construtor da classe MainWindow.
     */
    public MainWindow(EntityManagerFactory entityManagerFactory, UnidadeGestora ug, String usuario) {
        // The factory is stored first so that handlers and other screens reading
        // MainWindow.entityManagerFactory see this login's factory. Because the field is static,
        // this assignment replaces whatever an earlier window stored.
        MainWindow.entityManagerFactory = entityManagerFactory;
        // Must run before the setText calls below. The text fields are created inside it, so
        // calling setText on them first would throw NullPointerException.
        inicializarComponentes();

        // ug must not be null; its code and description go straight into the read-only fields.
        txtCodigoUG.setText(ug.getCodigoUG());
        txtDescricaoUG.setText(ug.getDescricao());
        // Competence is month and year joined by a slash. If getMesReferencia() gives 3 and
        // getAnoReferencia() gives 2012, the field shows "3/2012".
        txtCompetencia.setText(ug.getMesReferencia() + "/" + ug.getAnoReferencia());
        txtUsuario.setText(usuario);
        // Replaces the "1.5.4" text written during component setup with appVersion, so the status
        // bar shows "2012.1.04".
        txtVersao.setText(appVersion);
        // Maximizing after pack makes the window open filling the screen rather than at the packed
        // size taken from panelLogo's 1024x800 preference.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        // Stored after the fields are filled. Code that reads MainWindow.unidadeGestora earlier in
        // construction still sees the previous login's unit, or null on the first login.
        unidadeGestora = ug;
        // Runs last, inside the constructor. When a newer version is reported, the modal message
        // dialog blocks until it is dismissed, before the caller gets the window back to show it.
        verificarVersao();
    }

    /**
     * Builds every component in two phases. First all fields are instantiated; then each is
     * configured, given its listener and added to its parent. The menu bar is attached and pack()
     * is called at the end. Changing a component means editing both its creation line and its
     * configuration block.
     */
    private void inicializarComponentes() {
        // Creating all components before configuring any lets later blocks add children to parents
        // (items to menus, fields to panels) without depending on which block comes first.
        toolBar = new javax.swing.JToolBar();
        btnSair = new javax.swing.JButton();
        btnTrocarUsuario = new javax.swing.JButton();
        btnEmpenho = new javax.swing.JButton();
        panelLogo = new javax.swing.JPanel();
        lblLogo = new javax.swing.JLabel();
        panelStatus = new javax.swing.JPanel();
        lblUnidadeGestora = new javax.swing.JLabel();
        txtCodigoUG = new javax.swing.JTextField();
        txtDescricaoUG = new javax.swing.JTextField();
        lblUsuario = new javax.swing.JLabel();
        txtUsuario = new javax.swing.JTextField();
        lblCompetencia = new javax.swing.JLabel();
        txtCompetencia = new javax.swing.JTextField();
        lblVersao = new javax.swing.JLabel();
        txtVersao = new javax.swing.JTextField();
        menuBar = new javax.swing.JMenuBar();
        menuSistema = new javax.swing.JMenu();
        menuTrocarUsuario = new javax.swing.JMenuItem();
        menuSairSistema = new javax.swing.JMenuItem();
        menuInformes = new javax.swing.JMenu();
        menuInformesGerais = new javax.swing.JMenu();
        menuUnidadesAdmInf = new javax.swing.JMenuItem();
        menuAgentePoliticoInf = new javax.swing.JMenuItem();
        menuDadosEstatisticosInf = new javax.swing.JMenuItem();
        menuResponsavelTecnico = new javax.swing.JMenuItem();
        menuGestorInf = new javax.swing.JMenuItem();
        menuOrdenadorInf = new javax.swing.JMenuItem();
        menuElencoContas = new javax.swing.JMenuItem();
        menuOrcamento = new javax.swing.JMenu();
        menuFundamentacaoLegal = new javax.swing.JMenuItem();
        menuAssociacaoCodigos = new javax.swing.JMenuItem();
        menuExcessoArrecadacao = new javax.swing.JMenuItem();
        menuReceitaFixada = new javax.swing.JMenuItem();
        separatorOrcamento = new javax.swing.JSeparator();
        menuUnidadeOrcInf = new javax.swing.JMenuItem();
        menuProgramaInf = new javax.swing.JMenuItem();
        menuAcao = new javax.swing.JMenuItem();
        menuDespesaFixada = new javax.swing.JMenuItem();
        menuRelacionarCodigos = new javax.swing.JMenu();
        menuRelReceitaExtraOrc = new javax.swing.JMenuItem();
        menuDespesaExtraInf = new javax.swing.JMenuItem();
        separatorInformes1 = new javax.swing.JSeparator();
        menuContasBancariasInf = new javax.swing.JMenuItem();
        menuSaldoInicialInf = new javax.swing.JMenuItem();
        menuSaldoSeguinteInf = new javax.swing.JMenuItem();
        separatorInformes2 = new javax.swing.JSeparator();
        menuDecreto = new javax.swing.JMenuItem();
        menuLancReceitaOrc = new javax.swing.JMenuItem();
        menuFornecedorInf = new javax.swing.JMenuItem();
        menuEmpenhos = new javax.swing.JMenuItem();
        menuMovimentoContabil = new javax.swing.JMenuItem();
        separatorInformes3 = new javax.swing.JSeparator();
        menuMovimentoExtra = new javax.swing.JMenu();
        menuLancReceita = new javax.swing.JMenuItem();
        menuLancDespesa = new javax.swing.JMenuItem();
        menuRestosPagarInf = new javax.swing.JMenuItem();
        menuVeiculos = new javax.swing.JMenuItem();
        menuDados = new javax.swing.JMenu();
        menuLerArquivos = new javax.swing.JMenuItem();
        separatorDados1 = new javax.swing.JSeparator();
        menuGerarInformacoes = new javax.swing.JMenuItem();
        separatorDados2 = new javax.swing.JSeparator();
        menuValidarDados = new javax.swing.JMenuItem();
        menuTratamentoDados = new javax.swing.JMenuItem();
        menuBackup = new javax.swing.JMenuItem();
        menuPessoa = new javax.swing.JMenuItem();
        // Hidden right after creation. It is still added to the Dados menu later, with a listener,
        // but does not appear.
        menuPessoa.setVisible(false);
        menuManutencao = new javax.swing.JMenuItem();
        menuRelatorios = new javax.swing.JMenu();
        menuRelatoriosEspeciais = new javax.swing.JMenu();
        menuUnidadesAdmRel = new javax.swing.JMenuItem();
        menuUnidadesOrcRel = new javax.swing.JMenuItem();
        menuProgramasRel = new javax.swing.JMenuItem();
        menuAcoes = new javax.swing.JMenuItem();
        menuContasBancariasRel = new javax.swing.JMenuItem();
        menuCodReceitaOrcRel = new javax.swing.JMenuItem();
        menuCodReceitaExtraRel = new javax.swing.JMenuItem();
        menuCodDespesaExtraRel = new javax.swing.JMenuItem();
        menuFornecedoresRel = new javax.swing.JMenuItem();
        menuAgentesRel = new javax.swing.JMenuItem();
        menuOrdenadoresRel = new javax.swing.JMenuItem();
        menuTabelasInternas = new javax.swing.JMenuItem();
        menuReceitaPrevistaRel = new javax.swing.JMenuItem();
        menuDadosEstatisticosRel = new javax.swing.JMenuItem();
        menuQuadroDetalhamentoRel = new javax.swing.JMenuItem();
        menuRelatoriosMensais = new javax.swing.JMenu();
        menuReceitaOrcRel = new javax.swing.JMenuItem();
        // Explicit visibility for the monthly report items. The receita orçamentária, relação de
        // empenhos, restos a pagar and demonstrativo de execução items stay shown.
        // menuReceitaExtraRel and menuDespesaExtraRel are hidden, though they are still added to
        // Relatórios Mensais with their listeners.
        menuReceitaOrcRel.setVisible(true);
        menuReceitaExtraRel = new javax.swing.JMenuItem();
        menuReceitaExtraRel.setVisible(false);
        menuDespesaExtraRel = new javax.swing.JMenuItem();
        menuDespesaExtraRel.setVisible(false);
        menuRelacaoEmpenhosRel = new javax.swing.JMenuItem();
        menuRelacaoEmpenhosRel.setVisible(true);
        menuSaldoMensalRel = new javax.swing.JMenuItem();
        menuReceitaArrecDespRel = new javax.swing.JMenuItem();
        menuDespesaPagaFonteRel = new javax.swing.JMenuItem();
        menuAtualizacoesRel = new javax.swing.JMenuItem();
        menuDespesaEmpenhadaPagaRel = new javax.swing.JMenuItem();
        menuRestosPagarRel = new javax.swing.JMenuItem();
        menuRestosPagarRel.setVisible(true);
        menuDemExecucaoRel = new javax.swing.JMenuItem();
        menuDemExecucaoRel.setVisible(true);
        menuDemFinanceiroRel = new javax.swing.JMenuItem();
        menuDemAnaliticoRel = new javax.swing.JMenuItem();
        menuReceitaArrecadadaRel = new javax.swing.JMenuItem();
        menuAjuda = new javax.swing.JMenu();
        menuSiteTce = new javax.swing.JMenuItem();

        // The frame disposes itself on close, but the windowClosing listener registered below also
        // calls sairAplicacao, which closes the factory and ends the JVM. Closing the main window
        // therefore ends the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title is fixed here. Unlike child windows, it gets no " v." suffix because it does
        // not pass through showDialog or showFrame.
        setTitle("SAGRES 2012 - Orgao Fiscalizador Exemplo");
        setBackground(new java.awt.Color(255, 255, 255));
        // Icons and images load from /img on the classpath through getResource. showFrame sets
        // this same icon file on every frame it opens.
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/img/iconeTCE.jpg")).getImage());
        // Window events route to private handlers: windowOpened shows the informative dialog,
        // windowClosing exits the application, and windowActivated goes to onWindowActivated.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowActivated(java.awt.event.WindowEvent evt) {
                onWindowActivated(evt);
            }

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }

            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                // windowOpened is delivered the first time the window is made visible, so the
                // informative dialog appears once per MainWindow and not on every activation.
                showInformativo(evt);
            }
        });
        // PAGE_AXIS stacks children from top to bottom in the order they are added: toolbar, logo
        // panel, status panel.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.PAGE_AXIS));

        // The toolbar is fixed and cannot be dragged off; rollover lets its buttons highlight
        // under the mouse.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        btnSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/sair.png"))); // NOI18N
        btnSair.setText("Sair do Sistema");
        btnSair.setFocusable(false);
        btnSair.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSair.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Toolbar buttons delegate. Sair goes to sairSistema, Trocar Usuário to trocarUsuarioBotao
        // and Empenho to abrirEmpenhoBotao, and each of those calls the matching menu handler with
        // a null event.
        btnSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sairSistema(evt);
            }
        });
        toolBar.add(btnSair);

        btnTrocarUsuario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/trocausuario.png"))); // NOI18N
        btnTrocarUsuario.setText("Trocar Usuário");
        btnTrocarUsuario.setFocusable(false);
        btnTrocarUsuario.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnTrocarUsuario.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnTrocarUsuario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trocarUsuarioBotao(evt);
            }
        });
        toolBar.add(btnTrocarUsuario);

        btnEmpenho.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        btnEmpenho.setText("Empenho");
        btnEmpenho.setFocusable(false);
        btnEmpenho.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEmpenho.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEmpenho.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirEmpenhoBotao(evt);
            }
        });
        toolBar.add(btnEmpenho);

        getContentPane().add(toolBar);

        panelLogo.setBackground(new java.awt.Color(255, 255, 255));
        // pack() uses the 1024x800 preferred size for the area between the toolbar and status bar;
        // the constructor then maximizes the window.
        panelLogo.setPreferredSize(new java.awt.Dimension(1024, 800));
        panelLogo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                onFocusGained(evt);
            }
        });
        panelLogo.setLayout(new java.awt.GridBagLayout());

        lblLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/logoTCE.jpg"))); // NOI18N
        // A single default GridBagConstraints cell keeps the logo centred in panelLogo at any
        // panel size.
        panelLogo.add(lblLogo, new java.awt.GridBagConstraints());

        getContentPane().add(panelLogo);

        // Left-aligned flow, so the status pairs read from left to right and wrap when the window
        // is narrow.
        panelStatus.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        lblUnidadeGestora.setText("Unidade Gestora:");
        panelStatus.add(lblUnidadeGestora);

        // Column counts set preferred widths: 7 for the unit code, 20 for its description, 10 for
        // the user, 7 for the competence and 5 for the version.
        txtCodigoUG.setColumns(7);
        // Status fields are not editable; their text comes only from code, mainly the constructor.
        txtCodigoUG.setEditable(false);
        panelStatus.add(txtCodigoUG);

        txtDescricaoUG.setColumns(20);
        txtDescricaoUG.setEditable(false);
        panelStatus.add(txtDescricaoUG);

        lblUsuario.setText("Usuário:");
        panelStatus.add(lblUsuario);

        txtUsuario.setColumns(10);
        txtUsuario.setEditable(false);
        panelStatus.add(txtUsuario);

        lblCompetencia.setText("Competência:");
        panelStatus.add(lblCompetencia);

        txtCompetencia.setColumns(7);
        txtCompetencia.setEditable(false);
        panelStatus.add(txtCompetencia);

        lblVersao.setText("Versão:");
        panelStatus.add(lblVersao);

        txtVersao.setColumns(5);
        txtVersao.setEditable(false);
        txtVersao.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Placeholder that the constructor overwrites with appVersion right after
        // inicializarComponentes returns.
        txtVersao.setText("1.5.4");
        txtVersao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onVersaoAction(evt);
            }
        });
        panelStatus.add(txtVersao);

        getContentPane().add(panelStatus);

        // Mnemonics let Alt plus S, I, D, R or A open Sistema, Informes, Dados, Relatórios and
        // Ajuda.
        menuSistema.setMnemonic('S');
        menuSistema.setText("Sistema");

        menuTrocarUsuario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/trocausuario.png"))); // NOI18N
        menuTrocarUsuario.setText("Trocar usuário / Unidade Gestora");
        menuTrocarUsuario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The menu item calls trocarUsuario directly; the toolbar button reaches the same
                // method through trocarUsuarioBotao.
                trocarUsuario(evt);
            }
        });
        menuSistema.add(menuTrocarUsuario);

        menuSairSistema.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/sair.png"))); // NOI18N
        menuSairSistema.setText("Sair do Sistema");
        menuSairSistema.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Menu exit calls sairAplicacao directly. The toolbar button goes through
                // sairSistema, which ends in the same call.
                sairAplicacao(evt);
            }
        });
        menuSistema.add(menuSairSistema);

        // Menus are added to the bar from left to right in this order: Sistema, Informes, Dados,
        // Relatórios, Ajuda.
        menuBar.add(menuSistema);

        // Informes holds the submenus Informes Gerais, Orçamento, Relacionar Códigos and Movimento
        // Extra-Orçamentário. It also holds direct items for contas, saldos, decretos,
        // lançamentos, fornecedores, empenhos, restos a pagar and veículos, split into groups by
        // three separators.
        menuInformes.setMnemonic('I');
        menuInformes.setText("Informes");

        menuInformesGerais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuInformesGerais.setText("Informes Gerais");

        // Informes Gerais items open modal dialogs for unidade gestora, agente político, dados
        // estatísticos, técnico responsável, gestor and ordenador. Of these, only the gestor
        // handler reuses an existing CadastroGestor instance.
        menuUnidadesAdmInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuUnidadesAdmInf.setText("Unidade Gestora");
        menuUnidadesAdmInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroUnidadeGestora(evt);
            }
        });
        menuInformesGerais.add(menuUnidadesAdmInf);

        menuAgentePoliticoInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuAgentePoliticoInf.setText("Agente Político");
        menuAgentePoliticoInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroAgentePolitico(evt);
            }
        });
        menuInformesGerais.add(menuAgentePoliticoInf);

        menuDadosEstatisticosInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuDadosEstatisticosInf.setText("Dados Estatísticos");
        menuDadosEstatisticosInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroDadosEstatisticos(evt);
            }
        });
        menuInformesGerais.add(menuDadosEstatisticosInf);

        menuResponsavelTecnico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuResponsavelTecnico.setText("Responsável Técnico");
        menuResponsavelTecnico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroTecnico(evt);
            }
        });
        menuInformesGerais.add(menuResponsavelTecnico);

        menuGestorInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuGestorInf.setText("Gestor");
        menuGestorInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroGestor(evt);
            }
        });
        menuInformesGerais.add(menuGestorInf);

        menuOrdenadorInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuOrdenadorInf.setText("Ordenador");
        menuOrdenadorInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroOrdenador(evt);
            }
        });
        menuInformesGerais.add(menuOrdenadorInf);

        menuInformes.add(menuInformesGerais);

        // Labelled Elenco Contas but opens CadastroContaContabil through
        // abrirCadastroContaContabil.
        menuElencoContas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuElencoContas.setText("Elenco Contas");
        menuElencoContas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroContaContabil(evt);
            }
        });
        menuInformes.add(menuElencoContas);

        menuOrcamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuOrcamento.setText("Orçamento");

        // Labels and handler names differ in this submenu. Fundamentação Legal opens
        // CadastroOrcamento; further down, Receita Fixada opens CadastroReceitaPrevista and
        // Despesa Fixada opens CadastroDotacao.
        menuFundamentacaoLegal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuFundamentacaoLegal.setText("Fundamentação Legal");
        menuFundamentacaoLegal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroOrcamento(evt);
            }
        });
        menuOrcamento.add(menuFundamentacaoLegal);

        menuAssociacaoCodigos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuAssociacaoCodigos.setText("Associação Códigos TCE -> UG");
        menuAssociacaoCodigos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirAssociacaoCodigos(evt);
            }
        });
        menuOrcamento.add(menuAssociacaoCodigos);

        menuExcessoArrecadacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuExcessoArrecadacao.setText("Excesso de Arrecadação");
        menuExcessoArrecadacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroExcessoArrecadacao(evt);
            }
        });
        menuOrcamento.add(menuExcessoArrecadacao);

        menuReceitaFixada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuReceitaFixada.setText("Receita Fixada");
        menuReceitaFixada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroReceitaPrevista(evt);
            }
        });
        menuOrcamento.add(menuReceitaFixada);
        // Splits the Orçamento submenu into two groups. Fundamentação Legal, Associação Códigos,
        // Excesso de Arrecadação and Receita Fixada sit above; Unidade Orçamentária, Programa,
        // Ação and Despesa Fixada sit below.
        menuOrcamento.add(separatorOrcamento);

        menuUnidadeOrcInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuUnidadeOrcInf.setText("Unidade Orçamentária");
        menuUnidadeOrcInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroUnidadeOrcamentaria(evt);
            }
        });
        menuOrcamento.add(menuUnidadeOrcInf);

        menuProgramaInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuProgramaInf.setText("Programa");
        menuProgramaInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroPrograma(evt);
            }
        });
        menuOrcamento.add(menuProgramaInf);

        menuAcao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuAcao.setText("Ação (Projeto/Atividade/Op. Especial)");
        menuAcao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroAcao(evt);
            }
        });
        menuOrcamento.add(menuAcao);

        menuDespesaFixada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuDespesaFixada.setText("Despesa Fixada - Dotação");
        menuDespesaFixada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroDotacao(evt);
            }
        });
        menuOrcamento.add(menuDespesaFixada);

        menuInformes.add(menuOrcamento);

        menuRelacionarCodigos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuRelacionarCodigos.setText("Relacionar Códigos");

        // Relacionar Códigos pairs two items. Receita Extra - Orçamentária opens
        // CadastroCodigoReceitaExtra, reused when its instance is set; Despesa Extra -
        // Orçamentária builds a new CadastroCodigoDespesaExtra dialog on every click.
        menuRelReceitaExtraOrc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuRelReceitaExtraOrc.setText("Receita Extra - Orçamentária");
        menuRelReceitaExtraOrc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroCodReceitaExtra(evt);
            }
        });
        menuRelacionarCodigos.add(menuRelReceitaExtraOrc);

        menuDespesaExtraInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuDespesaExtraInf.setText("Despesa Extra - Orçamentária");
        menuDespesaExtraInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroCodDespesaExtra(evt);
            }
        });
        menuRelacionarCodigos.add(menuDespesaExtraInf);

        menuInformes.add(menuRelacionarCodigos);
        menuInformes.add(separatorInformes1);

        menuContasBancariasInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuContasBancariasInf.setText("Contas Bancárias");
        menuContasBancariasInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroContaBancaria(evt);
            }
        });
        menuInformes.add(menuContasBancariasInf);

        menuSaldoInicialInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuSaldoInicialInf.setText("Saldo do Início do Exercício");
        menuSaldoInicialInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroSaldoInicial(evt);
            }
        });
        menuInformes.add(menuSaldoInicialInf);

        menuSaldoSeguinteInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuSaldoSeguinteInf.setText("Saldo para o Mês Seguinte");
        menuSaldoSeguinteInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroSaldoMensal(evt);
            }
        });
        menuInformes.add(menuSaldoSeguinteInf);
        menuInformes.add(separatorInformes2);

        // Decreto opens in its own frame through abrirCadastroDecreto rather than in a dialog, so
        // it can stay open beside the main window.
        menuDecreto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuDecreto.setText("Decreto / Atualização Orçamentária");
        menuDecreto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroDecreto(evt);
            }
        });
        menuInformes.add(menuDecreto);

        menuLancReceitaOrc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuLancReceitaOrc.setText("Lançamento da Receita Orçamentária");
        menuLancReceitaOrc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroReceitaOrcamentaria(evt);
            }
        });
        menuInformes.add(menuLancReceitaOrc);

        menuFornecedorInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuFornecedorInf.setText("Fornecedor");
        menuFornecedorInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroFornecedor(evt);
            }
        });
        menuInformes.add(menuFornecedorInf);

        // Pressing F3 with no modifier while the main window has focus triggers this item, the
        // same handler the toolbar Empenho button reaches.
        menuEmpenhos.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F3, 0));
        menuEmpenhos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuEmpenhos.setText("Empenhos");
        menuEmpenhos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroEmpenho(evt);
            }
        });
        menuInformes.add(menuEmpenhos);

        menuMovimentoContabil.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuMovimentoContabil.setText("Movimento de Lançamentos Contábeis");
        menuMovimentoContabil.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirLancamentoContabil(evt);
            }
        });
        menuInformes.add(menuMovimentoContabil);
        menuInformes.add(separatorInformes3);

        // Movimento Extra-Orçamentário groups the extra-budget revenue and expense entry dialogs.
        menuMovimentoExtra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuMovimentoExtra.setText("Movimento Extra-Orçamentário");

        menuLancReceita.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuLancReceita.setText("Lançamento de Receita");
        menuLancReceita.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroReceitaExtra(evt);
            }
        });
        menuMovimentoExtra.add(menuLancReceita);

        menuLancDespesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuLancDespesa.setText("Lançamento de Despesa");
        menuLancDespesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroDespesaExtra(evt);
            }
        });
        menuMovimentoExtra.add(menuLancDespesa);

        menuInformes.add(menuMovimentoExtra);

        menuRestosPagarInf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuRestosPagarInf.setText("Restos a Pagar");
        menuRestosPagarInf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirRestosInscritos(evt);
            }
        });
        menuInformes.add(menuRestosPagarInf);

        // Veículos opens VeiculoCadastroFrame in its own frame and reuses it when its instance is
        // set.
        menuVeiculos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuInformes.png"))); // NOI18N
        menuVeiculos.setText("Veículos");
        menuVeiculos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirCadastroVeiculos(evt);
            }
        });
        menuInformes.add(menuVeiculos);

        menuBar.add(menuInformes);

        // Dados holds file import, export, validation, data treatment, backup, the hidden Pessoa
        // item and database maintenance. Backup and maintenance check the database configuration
        // before opening anything.
        menuDados.setMnemonic('D');
        menuDados.setText("Dados");

        // Ler Arquivos Intermediários opens the import screen through abrirImportacaoDados.
        menuLerArquivos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuDados.png"))); // NOI18N
        menuLerArquivos.setText("Ler Arquivos Intermediários");
        menuLerArquivos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirImportacaoDados(evt);
            }
        });
        menuDados.add(menuLerArquivos);
        menuDados.add(separatorDados1);

        // Gerar Informações para o TCE sits between two separators and leads to exportarDadosTce.
        menuGerarInformacoes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuDados.png"))); // NOI18N
        menuGerarInformacoes.setText("Gerar Informações para o TCE");
        menuGerarInformacoes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportarDadosTce(evt);
            }
        });
        menuDados.add(menuGerarInformacoes);
        menuDados.add(separatorDados2);

        menuValidarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuDados.png"))); // NOI18N
        menuValidarDados.setText("Validar dados cadastrados");
        menuValidarDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validarDadosCadastrados(evt);
            }
        });
        menuDados.add(menuValidarDados);

        menuTratamentoDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuDados.png"))); // NOI18N
        menuTratamentoDados.setText("Tratamento de Dados");
        menuTratamentoDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirTratamentoDados(evt);
            }
        });
        menuDados.add(menuTratamentoDados);

        // Backup, and Manutenção further down, open a dialog only when the configuration reports
        // an embedded database.
        menuBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuDados.png"))); // NOI18N
        menuBackup.setText("Backup");
        menuBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backupBancoDados(evt);
            }
        });
        menuDados.add(menuBackup);

        menuPessoa.setText("Pessoa");
        menuPessoa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cadastroPessoa(evt);
            }
        });
        menuDados.add(menuPessoa);

        menuManutencao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/menuDados.png"))); // NOI18N
        menuManutencao.setText("Manutenção (Derby)");
        menuManutencao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manutencaoBancoDados(evt);
            }
        });
        menuDados.add(menuManutencao);

        menuBar.add(menuDados);

        menuRelatorios.setMnemonic('R');
        menuRelatorios.setText("Relatórios");

        // Item-state changes on this submenu go to onItemStateChanged; its items are wired
        // separately with action listeners.
        menuRelatoriosEspeciais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuRelatoriosEspeciais.setText("Relatórios Especiais");
        menuRelatoriosEspeciais.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onItemStateChanged(evt);
            }
        });

        // Most Relatórios Especiais items open RelatorioGeral with a fixed SQL query. Fornecedores
        // uses RelatorioFornecedores instead, and Tabelas Internas runs ExibeRelThread.
        menuUnidadesAdmRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuUnidadesAdmRel.setText("Unidades Gestoras Administrativas");
        menuUnidadesAdmRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relUnidadesGestorasAdm(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuUnidadesAdmRel);

        menuUnidadesOrcRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuUnidadesOrcRel.setText("Unidades Orçamentárias");
        menuUnidadesOrcRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relUnidadesOrcamentarias(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuUnidadesOrcRel);

        menuProgramasRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuProgramasRel.setText("Programas");
        menuProgramasRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relProgramas(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuProgramasRel);

        menuAcoes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuAcoes.setText("Ações");
        menuAcoes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relAcoes(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuAcoes);

        menuContasBancariasRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuContasBancariasRel.setText("Contas Bancárias");
        menuContasBancariasRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relContasBancarias(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuContasBancariasRel);

        menuCodReceitaOrcRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuCodReceitaOrcRel.setText("Códigos de Receita Orçamentária");
        menuCodReceitaOrcRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relCodigosReceitaOrc(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuCodReceitaOrcRel);

        menuCodReceitaExtraRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuCodReceitaExtraRel.setText("Códigos de Receita Extra - Orçamentária");
        menuCodReceitaExtraRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relCodigosReceitaExtra(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuCodReceitaExtraRel);

        menuCodDespesaExtraRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuCodDespesaExtraRel.setText("Códigos de Despesa Extra - Orçamentária");
        menuCodDespesaExtraRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relCodigosDespesaExtra(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuCodDespesaExtraRel);

        menuFornecedoresRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuFornecedoresRel.setText("Fornecedores");
        menuFornecedoresRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relFornecedores(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuFornecedoresRel);

        menuAgentesRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuAgentesRel.setText("Agentes Políticos");
        menuAgentesRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relAgentesPoliticos(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuAgentesRel);

        menuOrdenadoresRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuOrdenadoresRel.setText("Ordenadores de Despesa");
        menuOrdenadoresRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relOrdenadoresDespesa(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuOrdenadoresRel);

        menuTabelasInternas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuTabelasInternas.setText("Tabelas Internas");
        menuTabelasInternas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relTabelasInternas(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuTabelasInternas);

        menuReceitaPrevistaRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuReceitaPrevistaRel.setText("Receita Prevista");
        menuReceitaPrevistaRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relReceitaPrevista(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuReceitaPrevistaRel);

        menuDadosEstatisticosRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDadosEstatisticosRel.setText("Dados Estatísticos");
        menuDadosEstatisticosRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDadosEstatisticos(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuDadosEstatisticosRel);

        menuQuadroDetalhamentoRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuQuadroDetalhamentoRel.setText("Quadro de Detalhamento da Despesa");
        menuQuadroDetalhamentoRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relQuadroDetalhamentoDespesa(evt);
            }
        });
        menuRelatoriosEspeciais.add(menuQuadroDetalhamentoRel);

        menuRelatorios.add(menuRelatoriosEspeciais);

        menuRelatoriosMensais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuRelatoriosMensais.setText("Relatórios Mensais");
        // This action listener is attached to the JMenu itself, not to an item, and routes to
        // relatoriosMensais.
        menuRelatoriosMensais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relatoriosMensais(evt);
            }
        });

        // Most Relatórios Mensais items open RelatorioGeral. Receita Arrecadada e Despesa,
        // Demonstrativo Financeiro and Demonstrativo Analítico open screens of their own.
        menuReceitaOrcRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuReceitaOrcRel.setText("Receita Orçamentária");
        menuReceitaOrcRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relReceitaOrcamentaria(evt);
            }
        });
        menuRelatoriosMensais.add(menuReceitaOrcRel);

        menuReceitaExtraRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuReceitaExtraRel.setText("Receita Extra - Orçamentária");
        menuReceitaExtraRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relReceitaExtra(evt);
            }
        });
        menuRelatoriosMensais.add(menuReceitaExtraRel);

        menuDespesaExtraRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDespesaExtraRel.setText("Despesa Extra - Orçamentária");
        menuDespesaExtraRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDespesaExtra(evt);
            }
        });
        menuRelatoriosMensais.add(menuDespesaExtraRel);

        menuRelacaoEmpenhosRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuRelacaoEmpenhosRel.setText("Relação de Empenhos");
        menuRelacaoEmpenhosRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relRelacaoEmpenhos(evt);
            }
        });
        menuRelatoriosMensais.add(menuRelacaoEmpenhosRel);

        menuSaldoMensalRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuSaldoMensalRel.setText("Saldo Mensal");
        menuSaldoMensalRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relSaldoMensal(evt);
            }
        });
        menuRelatoriosMensais.add(menuSaldoMensalRel);

        menuReceitaArrecDespRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuReceitaArrecDespRel.setText("Receita Arrecadada e Despesa Empenhada");
        menuReceitaArrecDespRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relReceitaArrecadadaDespesa(evt);
            }
        });
        menuRelatoriosMensais.add(menuReceitaArrecDespRel);

        menuDespesaPagaFonteRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDespesaPagaFonteRel.setText("Despesa Paga por Fonte de Recurso");
        menuDespesaPagaFonteRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDespesaPagaFonteRecurso(evt);
            }
        });
        menuRelatoriosMensais.add(menuDespesaPagaFonteRel);

        menuAtualizacoesRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuAtualizacoesRel.setText("Atualizações Orçamentárias");
        menuAtualizacoesRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relAtualizacoesOrcamentarias(evt);
            }
        });
        menuRelatoriosMensais.add(menuAtualizacoesRel);

        menuDespesaEmpenhadaPagaRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDespesaEmpenhadaPagaRel.setText("Despesa Empenhada Paga no Mês");
        menuDespesaEmpenhadaPagaRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDespesaEmpenhadaPagaNoMes(evt);
            }
        });
        menuRelatoriosMensais.add(menuDespesaEmpenhadaPagaRel);

        menuRestosPagarRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuRestosPagarRel.setText("Restos a Pagar");
        menuRestosPagarRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relRestosPagar(evt);
            }
        });
        menuRelatoriosMensais.add(menuRestosPagarRel);

        menuDemExecucaoRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDemExecucaoRel.setText("Demonstrativo da Execução da Despesa Orçamentária");
        menuDemExecucaoRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDemExecucaoDespesa(evt);
            }
        });
        menuRelatoriosMensais.add(menuDemExecucaoRel);

        menuDemFinanceiroRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDemFinanceiroRel.setText("Demonstrativo Financeiro");
        menuDemFinanceiroRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDemFinanceiro(evt);
            }
        });
        menuRelatoriosMensais.add(menuDemFinanceiroRel);

        menuDemAnaliticoRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuDemAnaliticoRel.setText("Demonstrativo Analítico");
        menuDemAnaliticoRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relDemAnalitico(evt);
            }
        });
        menuRelatoriosMensais.add(menuDemAnaliticoRel);

        menuReceitaArrecadadaRel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/graficos.png"))); // NOI18N
        menuReceitaArrecadadaRel.setText("Receita Arrecadada");
        menuReceitaArrecadadaRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relReceitaArrecadada(evt);
            }
        });
        menuRelatoriosMensais.add(menuReceitaArrecadadaRel);

        menuRelatorios.add(menuRelatoriosMensais);

        menuBar.add(menuRelatorios);

        menuAjuda.setMnemonic('A');
        menuAjuda.setText("Ajuda");

        // Ajuda has one item, which asks the desktop browser to open the site address in
        // abrirSiteTce.
        menuSiteTce.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/browser.png"))); // NOI18N
        menuSiteTce.setText("Site do TCE");
        menuSiteTce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirSiteTce(evt);
            }
        });
        menuAjuda.add(menuSiteTce);

        menuBar.add(menuAjuda);

        // The menu bar is attached before pack() so that its height counts in the packed size.
        setJMenuBar(menuBar);

        // pack sizes the frame to the preferred sizes of the toolbar, logo panel, status panel and
        // menu bar; the constructor maximizes it afterwards.
        pack();
    }

    /**
     * Método associado ao evento de fechar a janela (X): sai da aplicação.
     */
    private void onWindowClosing(java.awt.event.WindowEvent evt) {
        // Passing a null event works because sairAplicacao does not read its argument. This runs
        // during windowClosing, before DISPOSE_ON_CLOSE would dispose the frame, and System.exit
        // inside sairAplicacao ends the process.
        sairAplicacao(null);
    }

    /**
     * Empenho entry opens in an independent JFrame with no owner, so it is non-modal and stays
     * usable beside the main window. When CadastroEmpenho.instance is set, the existing window is
     * shown and raised instead of a second one being built.
     */
    private void abrirCadastroEmpenho(ActionEvent evt) {
        final JFrame frame;
        // The reuse path reads the static instance and its getFrame(). When the user closes the
        // frame, the listener from showFrame calls clearEntity, which invokes
        // setNullCadastroEmpenho on the panel.
        if (CadastroEmpenho.instance != null) {
            CadastroEmpenho.instance.setVisible(true);
            CadastroEmpenho.instance.getFrame().toFront();
        } else {
            frame = new JFrame("Cadastro de Empenho - Sagres 2012");
            // showFrame appends the version, so the title becomes "Cadastro de Empenho - Sagres
            // 2012 v.2012.1.04".
            showFrame(new CadastroEmpenho(frame), frame, getClass());
        }
    }

    /**
     * The dialog is modal and owned by the main window, so the main window takes no input until it
     * closes. A fresh CadastroAgentePolitico panel is built on every menu click.
     */
    private void abrirCadastroAgentePolitico(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Agente Político - Sagres 2012", true);
        showDialog(new CadastroAgentePolitico(dialog), dialog, getClass());
    }

    private void abrirCadastroGestor(ActionEvent evt) {
        
        // Gestor reuses its instance but opens through showDialog. showDialog adds no close
        // listener, so clearEntity does not run when this dialog closes.
        if (CadastroGestor.instance != null) {
            CadastroGestor.instance.setVisible(true);
            CadastroGestor.instance.getFrame().toFront();
        } else {
            final JDialog dialog;
            // Otherwise a modal dialog is built, and showDialog blocks at setVisible until the
            // user closes it.
            dialog = new JDialog(this, "Cadastro de Gestor - Sagres 2012", true);
            showDialog(new CadastroGestor(dialog), dialog, getClass());
        }
        
    }

    /**
     * This and several handlers below share one shape: a new modal dialog owned by this window on
     * every call, with nothing reused between openings.
     */
    private void abrirCadastroOrdenador(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Ordenador - Sagres 2012", true);
        showDialog(new CadastroOrdenador(dialog), dialog, getClass());
    }

    /**
     * Técnico responsável dialog, reached from Responsável Técnico in Informes Gerais.
     */
    private void abrirCadastroTecnico(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Técnico Responsável - Sagres 2012", true);
        showDialog(new CadastroTecnicoResponsavel(dialog), dialog, getClass());
    }

    /**
     * Conta contábil dialog behind the Elenco Contas item.
     */
    private void abrirCadastroContaContabil(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Conta Contábil - Sagres 2012", true);
        showDialog(new CadastroContaContabil(dialog), dialog, getClass());
    }

    private void abrirCadastroUnidadeGestora(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Unidade Gestora - Sagres 2012", true);
        showDialog(new CadastroUnidadeGestora(dialog), dialog, getClass());
    }

    /**
     * Bank account dialog, opened fresh on every click of Informes > Contas Bancárias.
     */
    private void abrirCadastroContaBancaria(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Conta Bancária - Sagres 2012", true);
        showDialog(new CadastroContaBancaria(dialog), dialog, getClass());
    }

    /**
     * Reached from the Fundamentação Legal item, not from an item named Orçamento.
     */
    private void abrirCadastroOrcamento(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Orçamento - Sagres 2012", true);
        showDialog(new CadastroOrcamento(dialog), dialog, getClass());
    }

    /**
     * Reached from Saldo do Início do Exercício.
     */
    private void abrirCadastroSaldoInicial(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Saldo Inicial - Sagres 2012", true);
        showDialog(new CadastroSaldoInicial(dialog), dialog, getClass());
    }

    /**
     * Reached from Saldo para o Mês Seguinte; the title names both saldo mensal and conciliação
     * bancária.
     */
    private void abrirCadastroSaldoMensal(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Saldo Mensal e Conciliação Bancária - Sagres 2012", true);
        showDialog(new CadastroSaldoMensal(dialog), dialog, getClass());
    }

    private void abrirCadastroCodReceitaExtra(ActionEvent evt) {
        // The receita extra code screen is reused through CadastroCodigoReceitaExtra.instance,
        // while its despesa counterpart below builds a new dialog every time.
        if (CadastroCodigoReceitaExtra.instance != null) {
            CadastroCodigoReceitaExtra.instance.setVisible(true);
            CadastroCodigoReceitaExtra.instance.getFrame().toFront();
        } else {
            final JDialog dialog;
            dialog = new JDialog(this, "Cadastro de Códigos de Receita Extra - Sagres 2012", true);
            showDialog(new CadastroCodigoReceitaExtra(dialog), dialog, getClass());
        }
    }

    /**
     * Despesa extra codes: a new dialog on every call, with no instance check.
     */
    private void abrirCadastroCodDespesaExtra(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Códigos de Despesa Extra - Sagres 2012", true);
        showDialog(new CadastroCodigoDespesaExtra(dialog), dialog, getClass());
    }

    /**
     * Decretos open as a frame, so closing it from its title bar triggers clearEntity, which calls
     * setNullCadastroDecreto on the panel.
     */
    private void abrirCadastroDecreto(ActionEvent evt) {
        final JFrame frame;
        if (CadastroDecreto.instance != null) {
            CadastroDecreto.instance.setVisible(true);
            CadastroDecreto.instance.getFrame().toFront();
        } else {
            frame = new JFrame("Cadastro de Decretos - Sagres 2012");
            showFrame(new CadastroDecreto(frame), frame, getClass());
        }
    }

    /**
     * Fornecedores registration dialog; the report of the same name uses RelatorioFornecedores
     * instead.
     */
    private void abrirCadastroFornecedor(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Fornecedores - Sagres 2012", true);
        showDialog(new CadastroFornecedor(dialog), dialog, getClass());
    }

    /**
     * Reached from Associação Códigos TCE -> UG; opens AssociacaoCodigosTce as a modal dialog.
     */
    private void abrirAssociacaoCodigos(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Associação de códigos da receita orçamentária do TCE / UG - Sagres 2012", true);
        showDialog(new AssociacaoCodigosTce(dialog), dialog, getClass());
    }

    /**
     * Reached from the Receita Fixada item in the Orçamento submenu.
     */
    private void abrirCadastroReceitaPrevista(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Receita Prevista - Sagres 2012", true);
        showDialog(new CadastroReceitaPrevista(dialog), dialog, getClass());
    }

    /**
     * Reached from Lançamento da Receita Orçamentária in Informes.
     */
    private void abrirCadastroReceitaOrcamentaria(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Receita Orçamentária - Sagres 2012", true);
        showDialog(new CadastroReceitaOrcamentaria(dialog), dialog, getClass());
    }

    /**
     * Reached from Movimento Extra-Orçamentário > Lançamento de Receita; the handler below serves
     * Lançamento de Despesa.
     */
    private void abrirCadastroReceitaExtra(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Receita Extra Orçamentária - Sagres 2012", true);
        showDialog(new CadastroReceitaExtra(dialog), dialog, getClass());
    }

    private void abrirCadastroDespesaExtra(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Despesa Extra Orçamentária - Sagres 2012", true);
        showDialog(new CadastroDespesaExtra(dialog), dialog, getClass());
    }

    /**
     * Accounting entries open as a reusable frame, like empenhos and decretos.
     */
    private void abrirLancamentoContabil(ActionEvent evt) {
        final JFrame frame;
        if (LancamentoContabil.instance != null) {
            LancamentoContabil.instance.setVisible(true);
            LancamentoContabil.instance.getFrame().toFront();
        } else {
            frame = new JFrame("Lançamento de Movimento Contábil - Sagres 2012");
            // When the user closes this frame, clearEntity calls setNullLancamentoContabil on the
            // panel.
            showFrame(new LancamentoContabil(frame), frame, getClass());
        }
    }

    /**
     * Unidade orçamentária dialog, listed in the Orçamento submenu below the separator.
     */
    private void abrirCadastroUnidadeOrcamentaria(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Unidade Orçamentária - Sagres 2012", true);
        showDialog(new CadastroUnidadeOrcamentaria(dialog), dialog, getClass());
    }

    private void abrirCadastroPrograma(ActionEvent evt) {
        
        // Programa uses the instance check, but through the dialog path.
        if (CadastroPrograma.instance != null) {
            CadastroPrograma.instance.setVisible(true);
            CadastroPrograma.instance.getFrame().toFront();
        } else {
            final JDialog dialog;
            dialog = new JDialog(this, "Cadastro de Programa - Sagres 2012", true);
            showDialog(new CadastroPrograma(dialog), dialog, getClass());
        }
        
    }

    /**
     * Reached from Ação (Projeto/Atividade/Op. Especial).
     */
    private void abrirCadastroAcao(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Ação (Projeto / Atividade / Op. Especial) - Sagres 2012", true);
        showDialog(new CadastroAcao(dialog), dialog, getClass());
    }

    /**
     * Dotação is the only registration dialog whose construction and display sit inside a try. The
     * dialog window itself is created before the try.
     */
    private void abrirCadastroDotacao(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Dotação - Sagres 2012", true);
        try {
            // Any exception thrown while building or showing the dotação dialog is printed and
            // reported in an error dialog.
            showDialog(new CadastroDotacao(dialog), dialog, getClass());
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace goes to standard error first, then the message is shown with the
            // main window as parent.
            JOptionPane.showMessageDialog(this, "Não foi possível abrir o cadastro de dotação.", "Erro...", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reached from Excesso de Arrecadação in the Orçamento submenu.
     */
    private void abrirCadastroExcessoArrecadacao(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Excesso de Arrecadação - Sagres 2012", true);
        showDialog(new CadastroExcessoArrecadacao(dialog), dialog, getClass());
    }

    /**
     * Restos inscritos open as a reusable frame, raised when CadastroRestosInscritos.instance is
     * set.
     */
    private void abrirRestosInscritos(ActionEvent evt) {
        final JFrame frame;
        if (CadastroRestosInscritos.instance != null) {
            CadastroRestosInscritos.instance.setVisible(true);
            CadastroRestosInscritos.instance.getFrame().toFront();
        } else {
            frame = new JFrame("Cadastro de Empenhos de Restos Inscritos - Sagres 2012");
            showFrame(new CadastroRestosInscritos(frame), frame, getClass());
        }
    }

    private void abrirImportacaoDados(ActionEvent evt) {
        
        // The import screen is reused when ImportacaoDados.instance is set. Otherwise it opens as
        // a modal dialog, and the main window takes no input while it is open.
        if (ImportacaoDados.instance != null) {
            ImportacaoDados.instance.setVisible(true);
            ImportacaoDados.instance.getFrame().toFront();
        } else {
            final JDialog dialog;
            dialog = new JDialog(this, "Importação de Dados - Sagres 2012", true);
            showDialog(new ImportacaoDados(dialog), dialog, getClass());
        }
        
    }

    private void onItemStateChanged(ItemEvent evt) {
    }

    /**
     * Report handlers share one pattern. RelatorioGeral.instance is a single static field read by
     * every RelatorioGeral-based handler, so while it is set, any of these items raises that
     * existing report window instead of building the one named here. When it is null,
     * RelatorioGeral receives a new frame, a report name, a parameter map (null here), the SQL,
     * and the year and month column expressions.
     */
    private void relUnidadesOrcamentarias(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Unidade Orçamentária - Sagres 2012");
            // Left joins keep every unidade orçamentária even without a gestor, agent or unidade
            // gestora; those columns come back null for such rows. Month and year come from
            // UNIDADEORCAMENTARIA but are aliased with a UGESTORA_ prefix.
            String query = "SELECT UNIDADEORCAMENTARIA.NU_UNORCAMENTARIA AS UNIDADEORCAMENTARIA_NU_UNORCAMENTARIA, UNIDADEORCAMENTARIA.ID_GESTOR AS UNIDADEORCAMENTARIA_ID_GESTOR, AGENTEPOLITICO.NO_AGENTEPOLITICO AS AGENTEPOLITICO_NO_AGENTEPOLITICO, "
                    + "UNIDADEORCAMENTARIA.DE_UORCAMENTARIA AS UNIDADEORCAMENTARIA_DE_UORCAMENTARIA, UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, UNIDADEORCAMENTARIA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, UNIDADEORCAMENTARIA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA "
                    + "FROM TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA left join TCE.GESTOR GESTOR ON GESTOR.ID_GESTOR = UNIDADEORCAMENTARIA.ID_GESTOR left JOIN TCE.AGENTEPOLITICO AGENTEPOLITICO ON GESTOR.ID_AGENTESPOLITICOS = AGENTEPOLITICO.ID_AGENTESPOLITICOS "
                    + "left JOIN TCE.UGESTORA UGESTORA ON UGESTORA.ID_UGESTORA = AGENTEPOLITICO.ID_UGESTORA";
            // The year and month expressions name the same columns the query selects, qualified by
            // the UNIDADEORCAMENTARIA alias and quoted.
            String atributoAno = "UNIDADEORCAMENTARIA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "UNIDADEORCAMENTARIA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relUnidadeOrcamentaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
        
    }

    private void relProgramas(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Programa - Sagres 2012");
            // Inner join: programs whose ID_UGESTORA matches no UGESTORA row are left out.
            String query = "SELECT UGESTORA.DE_UGESTORA AS DESCRICAO_UNIDADE, PROGRAMA.DE_PROGRAMA AS DESCRICAO_PROGRAMA, PROGRAMA.NU_PROGRAMA AS NUMERO_PROGRAMA, PROGRAMA.DT_MESREFERENCIA AS MES_REFERENCIA, PROGRAMA.DT_ANOREFERENCIA AS ANO_REFERENCIA "
                    + "FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.PROGRAMA PROGRAMA ON UGESTORA.ID_UGESTORA = PROGRAMA.ID_UGESTORA";
            String atributoAno = "PROGRAMA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "PROGRAMA.\"DT_MESREFERENCIA\"";
            // After showFrame, the window title reads "Programa - Sagres 2012 v.2012.1.04", while
            // "relPrograma" is the report name handed to RelatorioGeral.
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relPrograma", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        } 
    }

    private void relAcoes(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Ação - Sagres 2012");
            // Same inner-join shape as the program report but over ACAO; the trailing space in the
            // string does not change the SQL.
            String query = "SELECT UGESTORA.DE_UGESTORA AS DESCRICAO_UNIDADE_GESTORA, ACAO.DT_ANOREFERENCIA AS ANO_REFERENCIA, ACAO.DE_ACAO AS DESCRICAO_ACAO, ACAO.DT_MESREFERENCIA AS MES_REFERENCIA, ACAO.NU_ACAO AS CODIGO "
                    + "FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.ACAO ACAO ON UGESTORA.ID_UGESTORA = ACAO.ID_UGESTORA ";
            String atributoAno = "ACAO.\"DT_ANOREFERENCIA\"";
            String atributoMes = "ACAO.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relAcao", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
    }

    private void relContasBancarias(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Conta Bancária - Sagres 2012");
            // Three-table inner join: an account appears only if it has a bank code row in
            // CODIGO_BANCO and a matching UGESTORA. Accounts lacking either are omitted.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, CADASTROCONTA.NU_AGENCIA AS CADASTROCONTA_NU_AGENCIA, "
                    + "CADASTROCONTA.NU_CONTA AS CADASTROCONTA_NU_CONTA, CODIGO_BANCO.NU_BANCO AS CODIGO_BANCO_NU_BANCO, "
                    + "CADASTROCONTA.DT_MESREFERENCIA AS CADASTROCONTA_DT_MESREFERENCIA, CADASTROCONTA.DT_ANOREFERENCIA AS CADASTROCONTA_DT_ANOREFERENCIA, CADASTROCONTA.DE_CONTA AS CADASTROCONTA_DE_CONTA "
                    + "FROM TCE.CODIGO_BANCO CODIGO_BANCO INNER JOIN TCE.CADASTROCONTA CADASTROCONTA ON CODIGO_BANCO.ID_BANCO = CADASTROCONTA.ID_BANCO "
                    + "INNER JOIN TCE.UGESTORA UGESTORA ON CADASTROCONTA.ID_UGESTORA = UGESTORA.ID_UGESTORA";
            String atributoAno = "CADASTROCONTA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "CADASTROCONTA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relContaBancaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
        
    }

    private void relCodigosReceitaOrc(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Código Receita Orçamentária - Sagres 2012");
            // Lists each UG's mapping from its own receita code (NU_RECORCAMENTARIAUG) to the
            // CODIGO_RECEITAORCAMENTARIA entry, only for mappings whose code row exists.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, RELACIONAMENTORECEITAORCAMENTARIA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, RELACIONAMENTORECEITAORCAMENTARIA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
                    + "CODIGO_RECEITAORCAMENTARIA.NU_RECEITAORCTCE AS CODIGO_RECEITAORCAMENTARIA_NU_RECEITAORCTCE, CODIGO_RECEITAORCAMENTARIA.DE_RECEITAORCTCE AS CODIGO_RECEITAORCAMENTARIA_DE_RECEITAORCTCE, "
                    + "RELACIONAMENTORECEITAORCAMENTARIA.NU_RECORCAMENTARIAUG AS CODIGO_UG, RELACIONAMENTORECEITAORCAMENTARIA.DE_RECEITAORCUG AS DESCRICAO_CODIGO_UG "
                    + "FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RELACIONAMENTORECEITAORCAMENTARIA ON UGESTORA.ID_UGESTORA = RELACIONAMENTORECEITAORCAMENTARIA.ID_UGESTORA "
                    + "INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CODIGO_RECEITAORCAMENTARIA ON RELACIONAMENTORECEITAORCAMENTARIA.ID_CODRECORCAMENTARIA = CODIGO_RECEITAORCAMENTARIA.ID_CODRECORCAMENTARIA";
            String atributoAno = "RELACIONAMENTORECEITAORCAMENTARIA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "RELACIONAMENTORECEITAORCAMENTARIA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relCodigoReceitaOrcamentaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
    }

    private void relCodigosReceitaExtra(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Código Receita Extra Orçamentária - Sagres 2012");
            // The ELENCOCONTA join matches on both account id and unidade gestora, so an account
            // belonging to another UG does not pair with the relationship row.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, RELACIONAMENTORECEITAEXTRA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, RELACIONAMENTORECEITAEXTRA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
                    + "CODIGO_RECEITAEXTRA.NU_ITEMRECEITAEXTRATCE AS CODIGO_RECEITAEXTRA_NU_ITEMRECEITAEXTRATCE, CODIGO_RECEITAEXTRA.DE_ITEMRECEITAEXTRATCE AS CODIGO_RECEITAEXTRA_DE_ITEMRECEITAEXTRATCE, "
                    + "ELENCOCONTA.NU_CONTACONTABIL AS ELENCOCONTA_NU_CONTACONTABIL, ELENCOCONTA.DE_CONTACONTABIL AS ELENCOCONTA_DE_CONTACONTABIL FROM TCE.CODIGO_RECEITAEXTRA CODIGO_RECEITAEXTRA "
                    + "INNER JOIN TCE.RELACIONAMENTORECEITAEXTRA RELACIONAMENTORECEITAEXTRA ON CODIGO_RECEITAEXTRA.ID_CODRECEITAEXTRA = RELACIONAMENTORECEITAEXTRA.ID_CODRECEITAEXTRA "
                    + "INNER JOIN TCE.UGESTORA UGESTORA ON RELACIONAMENTORECEITAEXTRA.ID_UGESTORA = UGESTORA.ID_UGESTORA INNER JOIN TCE.ELENCOCONTA ELENCOCONTA ON RELACIONAMENTORECEITAEXTRA.ID_ELENCOCONTAS = "
                    + "ELENCOCONTA.ID_ELENCOCONTAS AND UGESTORA.ID_UGESTORA = ELENCOCONTA.ID_UGESTORA";
            String atributoAno = "RELACIONAMENTORECEITAEXTRA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "RELACIONAMENTORECEITAEXTRA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relCodigoReceitaExtraOrcamentaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
    }

    private void relCodigosDespesaExtra(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Código Despesa Extra Orçamentaria - Sagres 2012");
            // Same two-condition match on ELENCOCONTA as the receita extra code report, written
            // from UGESTORA outward. Relationships without a CODIGO_DESPESAEXTRA row drop out.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, RELACIONAMENTODESPESAEXTRA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, RELACIONAMENTODESPESAEXTRA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
                    + "CODIGO_DESPESAEXTRA.NU_ITEMDESPESAEXTRATCE AS CODIGO_DESPESAEXTRA_NU_ITEMDESPESAEXTRATCE, CODIGO_DESPESAEXTRA.DE_ITEMDESPESAEXTRATCE AS CODIGO_DESPESAEXTRA_DE_ITEMDESPESAEXTRATCE, "
                    + "ELENCOCONTA.NU_CONTACONTABIL AS ELENCOCONTA_NU_CONTACONTABIL, ELENCOCONTA.DE_CONTACONTABIL AS ELENCOCONTA_DE_CONTACONTABIL FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.ELENCOCONTA ELENCOCONTA ON "
                    + "UGESTORA.ID_UGESTORA = ELENCOCONTA.ID_UGESTORA INNER JOIN TCE.RELACIONAMENTODESPESAEXTRA RELACIONAMENTODESPESAEXTRA ON ELENCOCONTA.ID_ELENCOCONTAS = "
                    + "RELACIONAMENTODESPESAEXTRA.ID_ELENCOCONTAS AND UGESTORA.ID_UGESTORA = RELACIONAMENTODESPESAEXTRA.ID_UGESTORA "
                    + "INNER JOIN TCE.CODIGO_DESPESAEXTRA CODIGO_DESPESAEXTRA ON RELACIONAMENTODESPESAEXTRA.ID_CODDESPESASEXTRA = CODIGO_DESPESAEXTRA.ID_CODDESPESASEXTRA";
            String atributoAno = "RELACIONAMENTODESPESAEXTRA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "RELACIONAMENTODESPESAEXTRA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relCodigoDespesaExtraOrcamentaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
    }

    private void relatoriosMensais(ActionEvent evt) {
    }

    private void relReceitaExtra(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Receita Extra Orçamentária - Sagres 2012");
            // Every identifier is double-quoted, unlike the unquoted queries in the special
            // reports. The joins tie RECEITAEXTRA to its relationship row and to the same UG, then
            // add launch type, account and TCE code.
            String query = "SELECT UGESTORA.\"DE_UGESTORA\" AS UGESTORA_DE_UGESTORA, UGESTORA.\"DT_MESREFERENCIA\" AS UGESTORA_DT_MESREFERENCIA, UGESTORA.\"DT_ANOREFERENCIA\" AS UGESTORA_DT_ANOREFERENCIA, "
                    + "TIPO_RECEITA_LANCADA.\"NU_TIPORECEITALANCADA\" AS TIPO_RECEITA_LANCADA_NU_TIPORECEITALANCADA, ELENCOCONTA.\"NU_CONTACONTABIL\" AS ELENCOCONTA_NU_CONTACONTABIL, ELENCOCONTA.\"DE_CONTACONTABIL\" "
                    + "AS ELENCOCONTA_DE_CONTACONTABIL, CODIGO_RECEITAEXTRA.\"NU_ITEMRECEITAEXTRATCE\" AS CODIGO_RECEITAEXTRA_NU_ITEMRECEITAEXTRATCE, RECEITAEXTRA.\"VL_LANCAMENTOEXTRA\" AS RECEITAEXTRA_VL_LANCAMENTOEXTRA "
                    + "FROM \"TCE\".\"UGESTORA\" UGESTORA INNER JOIN \"TCE\".\"RELACIONAMENTORECEITAEXTRA\" RELACIONAMENTORECEITAEXTRA ON UGESTORA.\"ID_UGESTORA\" = RELACIONAMENTORECEITAEXTRA.\"ID_UGESTORA\" "
                    + "INNER JOIN \"TCE\".\"RECEITAEXTRA\" RECEITAEXTRA ON RELACIONAMENTORECEITAEXTRA.\"ID_RELACIONAMENTORECEITAEXTRA\" = RECEITAEXTRA.\"ID_RELACIONAMENTORECEITAEXTRA\" "
                    + "AND UGESTORA.\"ID_UGESTORA\" = RECEITAEXTRA.\"ID_UGESTORA\" INNER JOIN \"TCE\".\"TIPO_RECEITA_LANCADA\" TIPO_RECEITA_LANCADA ON RECEITAEXTRA.\"ID_TIPORECEITALANCADA\" "
                    + "= TIPO_RECEITA_LANCADA.\"ID_TIPORECEITALANCADA\" INNER JOIN \"TCE\".\"ELENCOCONTA\" ELENCOCONTA ON UGESTORA.\"ID_UGESTORA\" = ELENCOCONTA.\"ID_UGESTORA\" AND ELENCOCONTA.\"ID_ELENCOCONTAS\" = "
                    + "RELACIONAMENTORECEITAEXTRA.\"ID_ELENCOCONTAS\" INNER JOIN \"TCE\".\"CODIGO_RECEITAEXTRA\" CODIGO_RECEITAEXTRA ON RELACIONAMENTORECEITAEXTRA.\"ID_CODRECEITAEXTRA\" = "
                    + "CODIGO_RECEITAEXTRA.\"ID_CODRECEITAEXTRA\"";
            // The year and month expressions come from RECEITAEXTRA, while the period columns in
            // the select list come from UGESTORA.
            String atributoAno = "RECEITAEXTRA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "RECEITAEXTRA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relReceitaExtraOrcamentaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
        
    }

    private void relDespesaExtra(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Despesa Extra Orçamentária - Sagres 2012");
            // The ELENCOCONTA-to-UGESTORA condition sits in the ON clause of the last inner join.
            // For inner joins, that restricts rows exactly as it would in the earlier join.
            String query = "SELECT UGESTORA.\"DE_UGESTORA\" AS UGESTORA_DE_UGESTORA, UGESTORA.\"DT_MESREFERENCIA\" AS UGESTORA_DT_MESREFERENCIA, UGESTORA.\"DT_ANOREFERENCIA\" AS UGESTORA_DT_ANOREFERENCIA, "
                    + "TIPO_REGISTRO_DESPEXTRA.\"NU_REGISTRODESPEXTRA\" AS TIPO_REGISTRO_DESPEXTRA_NU_REGISTRODESPEXTRA, ELENCOCONTA.\"NU_CONTACONTABIL\" AS ELENCOCONTA_NU_CONTACONTABIL, "
                    + "ELENCOCONTA.\"DE_CONTACONTABIL\" AS ELENCOCONTA_DE_CONTACONTABIL, CODIGO_DESPESAEXTRA.\"NU_ITEMDESPESAEXTRATCE\" AS CODIGO_DESPESAEXTRA_NU_ITEMDESPESAEXTRATCE, DESPESAEXTRA.\"VL_LANCAMENTOEXTRA\" "
                    + "AS DESPESAEXTRA_VL_LANCAMENTOEXTRA FROM \"TCE\".\"UGESTORA\" UGESTORA INNER JOIN \"TCE\".\"RELACIONAMENTODESPESAEXTRA\" RELACIONAMENTODESPESAEXTRA ON UGESTORA.\"ID_UGESTORA\" = RELACIONAMENTODESPESAEXTRA.\"ID_UGESTORA\" "
                    + "INNER JOIN \"TCE\".\"CODIGO_DESPESAEXTRA\" CODIGO_DESPESAEXTRA ON RELACIONAMENTODESPESAEXTRA.\"ID_CODDESPESASEXTRA\" = CODIGO_DESPESAEXTRA.\"ID_CODDESPESASEXTRA\" "
                    + "INNER JOIN \"TCE\".\"ELENCOCONTA\" ELENCOCONTA ON RELACIONAMENTODESPESAEXTRA.\"ID_ELENCOCONTAS\" = ELENCOCONTA.\"ID_ELENCOCONTAS\" INNER JOIN \"TCE\".\"DESPESAEXTRA\" DESPESAEXTRA ON "
                    + "RELACIONAMENTODESPESAEXTRA.\"ID_RELACIONAMENTODESPESAEXTRA\" = DESPESAEXTRA.\"ID_RELACIONAMENTODESPESAEXTRA\" AND UGESTORA.\"ID_UGESTORA\" = DESPESAEXTRA.\"ID_UGESTORA\" "
                    + "INNER JOIN \"TCE\".\"TIPO_REGISTRO_DESPEXTRA\" TIPO_REGISTRO_DESPEXTRA ON DESPESAEXTRA.\"ID_ATUALIZACAODESPEXTRA\" = TIPO_REGISTRO_DESPEXTRA.\"ID_ATUALIZACAODESPEXTRA\" AND "
                    + "UGESTORA.\"ID_UGESTORA\" = ELENCOCONTA.\"ID_UGESTORA\"";
            String atributoAno = "DESPESAEXTRA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "DESPESAEXTRA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relDespesaExtraOrcamentaria", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        } 
    }

    private void relRelacaoEmpenhos(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {  
            JFrame frame = new JFrame("Relação de Empenhos");
            // Template-driven reports pass an empty query and empty year/month strings, and the
            // seven-argument constructor receives the report name twice.
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            // Raw HashMap holding both period keys mapped to null; containsKey finds them while
            // get returns null.
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relRelacaoEmpenhos", parametros, query, atributoAno, atributoMes, "relRelacaoEmpenhos");
            showFrame(relGeral, frame, getClass());
        }
    }

    private void backupBancoDados(ActionEvent evt) {
        
        // Backup opens only when LoginFrame.configuracaoBanco reports an embedded database. Any
        // other configuration gets an information message and no dialog.
        if (!LoginFrame.configuracaoBanco.isBancoEmbutido()) {
            JOptionPane.showMessageDialog(this, "O Backup do banco de dados para usuários do Sagres 2012 em Sql Server\n"
                    + "é de responsabilidade do DBA da instituição onde o sistema está instalado.", "Operação não disponível...", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JDialog dialog;
            dialog = new JDialog(this, "Backup - Sagres 2012", true);
            showDialog(new BackupBancoDados(dialog), dialog, getClass());
        }
        
    }

    /**
     * Dados Estatísticos in Informes Gerais opens this dialog; its report counterpart is
     * relDadosEstatisticos.
     */
    private void abrirCadastroDadosEstatisticos(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Cadastro de Dados Estatísticos - Sagres 2012", true);
        showDialog(new CadastroDadosEstatisticos(dialog), dialog, getClass());
    }

    /**
     * The factory is closed before this window is disposed and a new LoginFrame is built. The
     * static field keeps pointing at the closed factory until the next MainWindow constructor
     * replaces it.
     */
    private void trocarUsuario(ActionEvent evt) {
        entityManagerFactory.close();
        this.dispose();
        final LoginFrame login = new LoginFrame();
        login.setVisible(true);
        // exibirLogin runs after the login frame has been made visible.
        login.exibirLogin();
    }

    /**
     * Closes the factory, disposes this window and ends the JVM with status 0, which also ends any
     * other open frames or dialogs. The event argument is not read, so callers can pass null.
     */
    private void sairAplicacao(java.awt.event.ActionEvent evt) {
        entityManagerFactory.close();
        this.dispose();
        System.exit(0);
    }

    private void exportarDadosTce(ActionEvent evt) {
        
        // The export screen is reused if ExportacaoDadosTce.instance is set. Otherwise a modal
        // dialog is built, with this window passed to the panel as well as used as the dialog
        // owner.
        if (ExportacaoDadosTce.instance != null) {
            ExportacaoDadosTce.instance.setVisible(true);
            ExportacaoDadosTce.instance.getFrame().toFront();
        } else {
            final JDialog dialog;
            dialog = new JDialog(this, "Exportação dos dados para o TCE - Sagres 2012", true);
            showDialog(new ExportacaoDadosTce(dialog, this), dialog, getClass());
        }
    }

    /**
     * Like the export, the treatment panel receives this window as a second argument, unlike the
     * registration panels.
     */
    private void abrirTratamentoDados(ActionEvent evt) {
        final JDialog dialog;
        dialog = new JDialog(this, "Tratamento de Dados - Sagres 2012", true);
        showDialog(new TratamentoDados(dialog, this), dialog, getClass());
    }

    /**
     * Toolbar adapters: these three pass null because the handlers they call ignore their event.
     */
    private void sairSistema(ActionEvent evt) {
        sairAplicacao(null);
    }

    private void trocarUsuarioBotao(ActionEvent evt) {
        trocarUsuario(null);
    }

    private void abrirEmpenhoBotao(ActionEvent evt) {
        abrirCadastroEmpenho(null);
    }

    /**
     * Template report: empty SQL, a map with null MES_REFERENCIA and ANO_REFERENCIA, and
     * "relReceitaOrcamentaria" as both report names.
     */
    private void relReceitaOrcamentaria(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Receita Orçamentária - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relReceitaOrcamentaria", parametros, query, atributoAno, atributoMes, "relReceitaOrcamentaria");
            showFrame(relGeral, frame, getClass());
        }
    }

    /**
     * Validation opens a new modal ValidacaoDados dialog on every click, with no instance check.
     */
    private void validarDadosCadastrados(ActionEvent evt) {
        
        final JDialog dialog;
        dialog = new JDialog(this, "Validação dos dados cadastrados - Sagres 2012", true);
        showDialog(new ValidacaoDados(dialog), dialog, getClass());
        
    }

    /**
     * Same template pattern, using "relDespesaEmpenhadaPagaNoMes".
     */
    private void relDespesaEmpenhadaPagaNoMes(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Despesa Empenhada e Paga no Mês - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relDespesaEmpenhadaPagaNoMes", parametros, query, atributoAno, atributoMes, "relDespesaEmpenhadaPagaNoMes");
            showFrame(relGeral, frame, getClass());
        }
    }

    /**
     * Template report whose name, "relDemonstrativoDespesaPagaFonteRecurso", differs from the
     * handler's name.
     */
    private void relDespesaPagaFonteRecurso(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Despesa Paga por Fonte de Recursos - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relDemonstrativoDespesaPagaFonteRecurso", parametros, query, atributoAno, atributoMes, "relDemonstrativoDespesaPagaFonteRecurso");
            showFrame(relGeral, frame, getClass());
        }
    }

    /**
     * Template report named "relDemonstrativoAtualizacaoOrcamentaria".
     */
    private void relAtualizacoesOrcamentarias(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Demonstrativo das Atualizações Orçamentárias - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relDemonstrativoAtualizacaoOrcamentaria", parametros, query, atributoAno, atributoMes, "relDemonstrativoAtualizacaoOrcamentaria");
            showFrame(relGeral, frame, getClass());
        } 
    }

    /**
     * Fornecedores uses its own screen class and instance field, so whether a RelatorioGeral
     * window is open does not affect it.
     */
    private void relFornecedores(ActionEvent evt) {
        
        if (RelatorioFornecedores.instance != null) {
            RelatorioFornecedores.instance.setVisible(true);
            RelatorioFornecedores.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Fornecedores - Sagres 2012");
            RelatorioFornecedores relFornecedor = new RelatorioFornecedores(frame);
            showFrame(relFornecedor, frame, getClass());
        }
        
    }

    /**
     * Restos a Pagar template report, with the same null-valued period map.
     */
    private void relRestosPagar(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Restos a Pagar - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relRestosPagar", parametros, query, atributoAno, atributoMes, "relRestosPagar");
            showFrame(relGeral, frame, getClass());
        }
    }

    /**
     * Template report named "relDemonExecucaoDespesaOrcamentaria".
     */
    private void relDemExecucaoDespesa(ActionEvent evt) {
    
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Demonstrativo da Execução da Despesa Orçamentária - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relDemonExecucaoDespesaOrcamentaria", parametros, query, atributoAno, atributoMes, "relDemonExecucaoDespesaOrcamentaria");
            showFrame(relGeral, frame, getClass());
        } 
    }

    /**
     * Demonstrativo Financeiro has its own screen and instance field, independent of
     * RelatorioGeral.
     */
    private void relDemFinanceiro(ActionEvent evt) {
        
        if (DemonstrativoFinanceiro.instance != null) {
            DemonstrativoFinanceiro.instance.setVisible(true);
            DemonstrativoFinanceiro.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Demonstrativo Financeiro - Sagres 2012");
            DemonstrativoFinanceiro relDemFinanceiro = new DemonstrativoFinanceiro(frame);
            showFrame(relDemFinanceiro, frame, getClass());
        }
        
    }

    /**
     * Same independent-screen pattern for RelatorioReceitaArrecadadaDespesa. Its window title says
     * Despesa Lançada while the menu says Despesa Empenhada.
     */
    private void relReceitaArrecadadaDespesa(ActionEvent evt) {
        
        if (RelatorioReceitaArrecadadaDespesa.instance != null) {
            RelatorioReceitaArrecadadaDespesa.instance.setVisible(true);
            RelatorioReceitaArrecadadaDespesa.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Receita Arrecadada e Despesa Lançada - Sagres 2012");
            RelatorioReceitaArrecadadaDespesa relReceitaArrecDespEmpenhada = new RelatorioReceitaArrecadadaDespesa(frame);
            showFrame(relReceitaArrecDespEmpenhada, frame, getClass());
        }
        
    }

    private void relAgentesPoliticos(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
           
            JFrame frame = new JFrame("Agentes Políticos - Sagres 2012");
            // Inner joins mean only agents with a UG and a type row appear. The selected columns
            // include CPF, RG and e-mail.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, AGENTEPOLITICO.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, AGENTEPOLITICO.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
                    + "AGENTEPOLITICO.NO_AGENTEPOLITICO AS AGENTEPOLITICO_NO_AGENTEPOLITICO, TIPO_AGENTEPOLITICO.DE_TIPOAGENTEPOLITICO AS TIPO_AGENTEPOLITICO_DE_TIPOAGENTEPOLITICO, AGENTEPOLITICO.NU_CPF "
                    + "AS AGENTEPOLITICO_NU_CPF, AGENTEPOLITICO.NU_RG AS AGENTEPOLITICO_NU_RG, AGENTEPOLITICO.NM_EMAIL AS AGENTEPOLITICO_NM_EMAIL FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.AGENTEPOLITICO "
                    + "AGENTEPOLITICO ON UGESTORA.ID_UGESTORA = AGENTEPOLITICO.ID_UGESTORA INNER JOIN TCE.TIPO_AGENTEPOLITICO TIPO_AGENTEPOLITICO ON AGENTEPOLITICO.ID_TIPOAGENTEPOLITICO = TIPO_AGENTEPOLITICO.ID_TIPOAGENTEPOLITICO";
            String atributoAno = "AGENTEPOLITICO.\"DT_ANOREFERENCIA\"";
            String atributoMes = "AGENTEPOLITICO.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relAgentesPoliticos", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
        
    }

    private void relOrdenadoresDespesa(ActionEvent evt) {     
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Ordenadores de Despesa - Sagres 2012");
            // An ordenador row needs the agent and the ordenador to share the same UG, plus an
            // existing unidade orçamentária. DT_INICIO and DT_FINAL give each ordenador's period.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, ORDENADOR.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, ORDENADOR.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
                    + "UNIDADEORCAMENTARIA.DE_UORCAMENTARIA AS UNIDADEORCAMENTARIA_DE_UORCAMENTARIA, AGENTEPOLITICO.NO_AGENTEPOLITICO AS AGENTEPOLITICO_NO_AGENTEPOLITICO, ORDENADOR.DT_INICIO "
                    + "AS ORDENADOR_DT_INICIO, ORDENADOR.DT_FINAL AS ORDENADOR_DT_FINAL, AGENTEPOLITICO.NU_CPF AS AGENTEPOLITICO_NU_CPF FROM TCE.AGENTEPOLITICO AGENTEPOLITICO INNER JOIN TCE.ORDENADOR "
                    + "ORDENADOR ON AGENTEPOLITICO.ID_AGENTESPOLITICOS = ORDENADOR.ID_AGENTEPOLITICO INNER JOIN TCE.UGESTORA UGESTORA ON AGENTEPOLITICO.ID_UGESTORA = UGESTORA.ID_UGESTORA "
                    + "AND UGESTORA.ID_UGESTORA = ORDENADOR.ID_UGESTORA INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON ORDENADOR.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA";
            String atributoAno = "ORDENADOR.\"DT_ANOREFERENCIA\"";
            String atributoMes = "ORDENADOR.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relOrdenadoresDeDespesas", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
        
    }

    /**
     * Tabelas Internas uses neither RelatorioGeral nor an instance check, so every click starts a
     * new report thread.
     */
    private void relTabelasInternas(ActionEvent evt) {
        try {
            Map parametros = new HashMap();
            // The subreport directory parameter is the relative path "reports/".
            parametros.put("SUBREPORT_DIR", "reports/");
            ExibeRelThread exibeRel = new ExibeRelThread("relListaTabelas");
            // gerarRelatorio runs on the calling thread before start() launches the thread.
            // Credentials come from the login configuration keys banco.usuario and banco.senha;
            // URL and owner come from the static fields.
            exibeRel.gerarRelatorio("reports/relListaTabelas", parametros, dbUrl, dbOwner,
                    LoginFrame.configuracaoBanco.get("banco.usuario"), LoginFrame.configuracaoBanco.get("banco.senha"));
            exibeRel.start();
        } catch (Exception e) {
            // Any exception from building or starting the report is printed here and then reported
            // in an error dialog.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi possível criar o arquivo com os dados. "
                    + "Verifique a exceção gerada na saída do console.", "Erro...", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void relReceitaPrevista(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Receita Prevista - Sagres 2012");
            // Two versions of the same query exist because the substring function differs: the
            // embedded branch uses substr and the other uses substring. Both group by UG, month,
            // year and code, summing VL_PREVISTO.
            if (LoginFrame.configuracaoBanco.isBancoEmbutido()) {
                // The two-digit prefix of NU_RECEITAORCTCE picks the category label, so a code
                // starting "17" gets 'Transferências Correntes'. Unlisted prefixes such as "18"
                // give a null descricao. Forecasts of 1000 and 500 for the same code, UG and month
                // become one row with valor 1500. Left joins keep forecasts whose relationship or
                // code is missing, grouped under null keys.
                String query = "select ug.DE_UGESTORA, prevRec.DT_MESREFERENCIA, prevRec.DT_ANOREFERENCIA, substr(codReceita.NU_RECEITAORCTCE,1,2) as prefixo, codReceita.NU_RECEITAORCTCE as codigo, "
                        + "codReceita.DE_RECEITAORCTCE as subItemDesc, (case when substr(codReceita.NU_RECEITAORCTCE,1,2) = '10' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '11' then 'Receitas Tributárias' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '12' then 'Receita de Contribuições' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '13' then 'Receita Patrimonial' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '14' then 'Receita Agropecuária' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '15' then 'Receita Industrial' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '16' then 'Receita de Serviços' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '17' then 'Transferências Correntes' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '19' then 'Outras Receitas Correntes' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '20' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '21' "
                        + "then 'Receitas de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '22' then 'Alienação de Bens' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '23' "
                        + "then 'Amortização de Empréstimos' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '24' then 'Transferências de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '25' "
                        + "then 'Outras Receitas de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '70' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '71' then 'Receita Correntes' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '72' then 'Receita de Contribuições' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '73' then 'Receita Patrimonial' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '74' then 'Receita Agropecuária' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '75' then 'Receita Industrial' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '76' then 'Receita de Serviços' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '77' then 'Transferências Correntes' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '79' then 'Outras Receitas Correntes' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '80' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '81' "
                        + "then 'Receitas de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '82' then 'Alienação de Bens' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '83' "
                        + "then 'Amortização de Empréstimos' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '84' then 'Transferências de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '85' "
                        + "then 'Outras Receitas de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '90' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '91' then 'Dedução de Receitas' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '92' then 'Dedução de Receitas de Capital' when substr(codReceita.NU_RECEITAORCTCE,1,2) = '97' then 'Dedução de Receitas Correntes' "
                        + "when substr(codReceita.NU_RECEITAORCTCE,1,2) = '98' then 'Dedução de Receitas de Capital' end) as descricao, sum(prevRec.VL_PREVISTO) valor "
                        + "from tce.PREVISAORECEITA prevRec LEFT join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on relRecOrc.ID_RELRECEITAORCAMENTARIA = prevRec.ID_RELRECEITAORCAMENTARIA "
                        + "LEFT join tce.CODIGO_RECEITAORCAMENTARIA codReceita on codReceita.ID_CODRECORCAMENTARIA = relRecOrc.ID_CODRECORCAMENTARIA LEFT join tce.UGESTORA ug on ug.ID_UGESTORA = relRecOrc.ID_UGESTORA "
                        + "group by ug.DE_UGESTORA, prevRec.DT_MESREFERENCIA, prevRec.DT_ANOREFERENCIA, substr(codReceita.NU_RECEITAORCTCE,1,2), codReceita.NU_RECEITAORCTCE, codReceita.DE_RECEITAORCTCE";
                String atributoAno = "prevRec.\"DT_ANOREFERENCIA\"";
                String atributoMes = "prevRec.\"DT_MESREFERENCIA\"";
                RelatorioGeral relGeral = new RelatorioGeral(frame, "relReceitaPrevista", null, query, atributoAno, atributoMes);
                showFrame(relGeral, frame, getClass());
            } else {
                // Differs from the embedded branch in deductions. Here any code whose first
                // character is '9' becomes 'Dedução de Receitas'; the embedded branch labels
                // prefixes 90/91, 92, 97 and 98 separately.
                String query = "select ug.DE_UGESTORA, prevRec.DT_MESREFERENCIA, prevRec.DT_ANOREFERENCIA, substring(codReceita.NU_RECEITAORCTCE,1,2) as prefixo, codReceita.NU_RECEITAORCTCE as codigo, "
                        + "codReceita.DE_RECEITAORCTCE as subItemDesc, (case when substring(codReceita.NU_RECEITAORCTCE,1,2) = '10' or substring(codReceita.NU_RECEITAORCTCE,1,2) = '11' then 'Receitas Tributárias' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '12' then 'Receita de Contribuições' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '13' then 'Receita Patrimonial' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '14' then 'Receita Agropecuária' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '15' then 'Receita Industrial' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '16' then 'Receita de Serviços' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '17' then 'Transferências Correntes' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '19' then 'Outras Receitas Correntes' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '20' or substring(codReceita.NU_RECEITAORCTCE,1,2) = '21' "
                        + "then 'Receitas de Capital' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '22' then 'Alienação de Bens' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '23' "
                        + "then 'Amortização de Empréstimos' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '24' then 'Transferências de Capital' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '25' "
                        + "then 'Outras Receitas de Capital' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '70' or substring(codReceita.NU_RECEITAORCTCE,1,2) = '71' then 'Receita Correntes' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '72' then 'Receita de Contribuições' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '73' then 'Receita Patrimonial' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '74' then 'Receita Agropecuária' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '75' then 'Receita Industrial' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '76' then 'Receita de Serviços' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '77' then 'Transferências Correntes' "
                        + "when substring(codReceita.NU_RECEITAORCTCE,1,2) = '79' then 'Outras Receitas Correntes' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '80' or substring(codReceita.NU_RECEITAORCTCE,1,2) = '81' "
                        + "then 'Receitas de Capital' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '82' then 'Alienação de Bens' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '83' "
                        + "then 'Amortização de Empréstimos' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '84' then 'Transferências de Capital' when substring(codReceita.NU_RECEITAORCTCE,1,2) = '85' "
                        + "then 'Outras Receitas de Capital' when substring(codReceita.NU_RECEITAORCTCE,1,1) = '9' then 'Dedução de Receitas'end) as descricao, sum(prevRec.VL_PREVISTO) valor "
                        + "from tce.PREVISAORECEITA prevRec LEFT join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on relRecOrc.ID_RELRECEITAORCAMENTARIA = prevRec.ID_RELRECEITAORCAMENTARIA "
                        + "LEFT join tce.CODIGO_RECEITAORCAMENTARIA codReceita on codReceita.ID_CODRECORCAMENTARIA = relRecOrc.ID_CODRECORCAMENTARIA LEFT join tce.UGESTORA ug on ug.ID_UGESTORA = relRecOrc.ID_UGESTORA "
                        + "group by ug.DE_UGESTORA, prevRec.DT_MESREFERENCIA, prevRec.DT_ANOREFERENCIA, substring(codReceita.NU_RECEITAORCTCE,1,2), codReceita.NU_RECEITAORCTCE, codReceita.DE_RECEITAORCTCE";
                String atributoAno = "prevRec.\"DT_ANOREFERENCIA\"";
                String atributoMes = "prevRec.\"DT_MESREFERENCIA\"";
                RelatorioGeral relGeral = new RelatorioGeral(frame, "relReceitaPrevista", null, query, atributoAno, atributoMes);
                showFrame(relGeral, frame, getClass());
            }
        }
    }

    private void abrirSiteTce(ActionEvent evt) {
        try {
            // The URI is built first, so a syntax error is caught before any Desktop call is made.
            URI uri = new URI("http://www.portal.example/site/servicos-men/mpsagres");
            Desktop desktop = null;
            // On platforms without Desktop or browser support, nothing happens. Errors from browse
            // and from a bad URI are also discarded without a message.
            if (Desktop.isDesktopSupported()) {
                // isDesktopSupported is checked before getDesktop because getDesktop throws when
                // desktop support is absent.
                desktop = Desktop.getDesktop();
            }
            if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                desktop.browse(uri);
            }
        } catch (IOException ignorar) {
        } catch (URISyntaxException ignorar) {
        }
    }

    private void relDadosEstatisticos(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Dados Estatísticos - Sagres 2012");
            // One row per DADOSESTATISTICOS record joined to its UG. The IN_NUM counters are
            // selected under aliases prefixed with DADOSESTATISTICOS_.
            String query = "select DADOSESTATISTICOS.ID_DADOSESTATISTICOS AS DADOSESTATISTICOS_ID_DADOSESTATISTICOS, DADOSESTATISTICOS.IN_NUMALUNOS_INF_RURAL AS DADOSESTATISTICOS_IN_NUMALUNOS_INF_RURAL, "
                    + "DADOSESTATISTICOS.IN_NUMALUNOS_FUND_RURAL AS DADOSESTATISTICOS_IN_NUMALUNOS_FUND_RURAL, DADOSESTATISTICOS.IN_NUMALUNOS_FUND_URBANA AS DADOSESTATISTICOS_IN_NUMALUNOS_FUND_URBANA, "
                    + "DADOSESTATISTICOS.IN_NUMALUNOS_INF_URBANA AS DADOSESTATISTICOS_IN_NUMALUNOS_INF_URBANA, DADOSESTATISTICOS.IN_NUMALUNOS_OUTROS_RURAL AS DADOSESTATISTICOS_IN_NUMALUNOS_OUTROS_RURAL, "
                    + "DADOSESTATISTICOS.IN_NUMHOSPITAIS AS DADOSESTATISTICOS_IN_NUMHOSPITAIS, DADOSESTATISTICOS.IN_NUMEQUIPESPSF AS DADOSESTATISTICOS_IN_NUMEQUIPESPSF, DADOSESTATISTICOS.IN_NUMALUNOS_OUTROS_URBANA AS "
                    + "DADOSESTATISTICOS_IN_NUMALUNOS_OUTROS_URBANA, DADOSESTATISTICOS.IN_NUMMOTORESESTACIONARIOS AS DADOSESTATISTICOS_IN_NUMMOTORESESTACIONARIOS, DADOSESTATISTICOS.IN_NUMPE_EFETIVOS_OUTROS "
                    + "AS DADOSESTATISTICOS_IN_NUMPE_EFETIVOS_OUTROS, DADOSESTATISTICOS.IN_NUMPE_EFETIVOS_PROF AS DADOSESTATISTICOS_IN_NUMPE_EFETIVOS_PROF, DADOSESTATISTICOS.IN_NUMPE_NAOEFETIVOS_OUTROS AS "
                    + "DADOSESTATISTICOS_IN_NUMPE_NAOEFETIVOS_OUTROS, DADOSESTATISTICOS.IN_NUMPOSTOSSAUDE_URBANO AS DADOSESTATISTICOS_IN_NUMPOSTOSSAUDE_URBANO, DADOSESTATISTICOS.IN_NUMPOSTOSSAUDE_RURAL "
                    + "AS DADOSESTATISTICOS_IN_NUMPOSTOSSAUDE_RURAL, DADOSESTATISTICOS.IN_NUMPE_NAOEFETIVOS_PROF AS DADOSESTATISTICOS_IN_NUMPE_NAOEFETIVOS_PROF, DADOSESTATISTICOS.IN_NUMPROFSAUDE_EFETIVOS "
                    + "AS DADOSESTATISTICOS_IN_NUMPROFSAUDE_EFETIVOS, DADOSESTATISTICOS.IN_NUMPROFSAUDE_NAOEFETIVOS AS DADOSESTATISTICOS_IN_NUMPROFSAUDE_NAOEFETIVOS, DADOSESTATISTICOS.IN_NUMUE_RURAL "
                    + "AS DADOSESTATISTICOS_IN_NUMUE_RURAL, DADOSESTATISTICOS.IN_NUMUE_URBANA AS DADOSESTATISTICOS_IN_NUMUE_URBANA, DADOSESTATISTICOS.IN_NUMVEICULOPREF_LOCADO AS DADOSESTATISTICOS_IN_NUMVEICULOPREF_LOCADO, "
                    + "DADOSESTATISTICOS.IN_NUMVEICULOPREF_PROPRIO AS DADOSESTATISTICOS_IN_NUMVEICULOPREF_PROPRIO, DADOSESTATISTICOS.ID_UGESTORA AS DADOSESTATISTICOS_ID_UGESTORA, UGESTORA.DE_UGESTORA "
                    + "AS UGESTORA_DE_UGESTORA, DADOSESTATISTICOS.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, DADOSESTATISTICOS.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA FROM TCE.UGESTORA UGESTORA "
                    + "INNER JOIN TCE.DADOSESTATISTICOS DADOSESTATISTICOS ON UGESTORA.ID_UGESTORA = DADOSESTATISTICOS.ID_UGESTORA ";
            String atributoAno = "DADOSESTATISTICOS.\"DT_ANOREFERENCIA\"";
            String atributoMes = "DADOSESTATISTICOS.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relDadosEstatisticos", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
    }

    /**
     * Demonstrativo Analítico has its own screen class and instance field, independent of
     * RelatorioGeral.
     */
    private void relDemAnalitico(ActionEvent evt) {
        
        if (DemonstrativoAnalitico.instance != null) {
            DemonstrativoAnalitico.instance.setVisible(true);
            DemonstrativoAnalitico.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Demonstrativo Analítico - Sagres 2012");
            DemonstrativoAnalitico relDemAnalitico = new DemonstrativoAnalitico(frame);
            showFrame(relDemAnalitico, frame, getClass());
        }
    }

    private void cadastroPessoa(ActionEvent evt) {
    }

    private void relQuadroDetalhamentoDespesa(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Quadro de Detalhamento da Despesa - Sagres 2012");
            // Dotação is the hub. The inner joins require function, subfunction, program, action,
            // economic category, nature, modality and element rows, so a dotação missing any of
            // them is dropped. Only the UG join is a left join, which keeps dotações without a UG,
            // with null codUG and descUG.
            String query = "select uo.NU_UNORCAMENTARIA codUO, uo.DE_UORCAMENTARIA descUO, ug.NU_UGESTORA codUG, ug.DE_UGESTORA descUG, do.DT_ANOREFERENCIA anoRef, do.DT_MESREFERENCIA mesRef, cf.NU_FUNCAO as funcao, csf.NU_SUBFUNCAO as subfuncao, pr.NU_PROGRAMA as programa, ac.NU_ACAO as acao, ac.DE_ACAO as descAcao, "
                    + "cce.NU_CATECONOMICA as catEconomica, cnd.NU_NATDESPESA as natDespesa, cmd.NU_MODALIDADEDESPESA as modDespesa, ced.NU_ELEMENTODESPESA as eleDespesa, ced.DE_ELEMENTO as descEleDespesa, "
                    + "do.VL_ORCADO as vlDotacao from tce.UNIDADEORCAMENTARIA uo join tce.DOTACAO do on uo.ID_UNORCAMENTARIA = do.ID_UNORCAMENTARIA left join tce.UGESTORA ug on do.ID_UGESTORA = ug.ID_UGESTORA join tce.CODIGO_FUNCAO cf "
                    + "on do.ID_CODFUNCAO = cf.ID_CODFUNCAO join tce.CODIGO_SUBFUNCAO csf on do.ID_CODSUBFUNCAO = csf.ID_CODSUBFUNCAO join tce.PROGRAMA pr on do.ID_PROGRAMA = pr.ID_PROGRAMA join tce.ACAO ac on do.ID_ACAO = ac.ID_ACAO "
                    + "join tce.CODIGO_CATEGORIAECONOMICA cce on do.ID_CODCATECONOMICA = cce.ID_CODCATECONOMICA join tce.CODIGO_NATUREZADESPESA cnd on do.ID_CODNATDESPESA = cnd.ID_CODNATDESPESA "
                    + "join tce.CODIGO_MODALIDADEDESPESA cmd on do.ID_MODALIDADEDESPESA = cmd.ID_MODALIDADEDESPESA join tce.CODIGO_ELEMENTODESPESA ced on do.ID_CODELEMENTODESPESA = ced.ID_CODELEMENTODESPESA";
            // The year and month expressions use the query's short do alias, quoted.
            String atributoAno = "do.\"DT_ANOREFERENCIA\"";
            String atributoMes = "do.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relQDD", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
    }

    /**
     * Receita Arrecadada template report, with the same null-valued period map.
     */
    private void relReceitaArrecadada(ActionEvent evt) {
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {
            JFrame frame = new JFrame("Receita Arrecadada - Sagres 2012");
            String query = "";
            String atributoAno = "";
            String atributoMes = "";
            Map parametros = new HashMap();
            parametros.put("MES_REFERENCIA", null);
            parametros.put("ANO_REFERENCIA", null);
            final RelatorioGeral relGeral = new RelatorioGeral(frame, "relReceitaArrecadada", parametros, query, atributoAno, atributoMes, "relReceitaArrecadada");
            showFrame(relGeral, frame, getClass());
        }
    }

    private void onVersaoAction(java.awt.event.ActionEvent evt) {
    }

    private void manutencaoBancoDados(ActionEvent evt) {
        
        // Maintenance has the same embedded-database check as backup.
        if (!LoginFrame.configuracaoBanco.isBancoEmbutido()) {
            JOptionPane.showMessageDialog(this, "A manutenção do banco de dados para usuários do Sagres 2012 em Sql Server\n"
                    + "é de responsabilidade do DBA da instituição onde o sistema está instalado.",
                    "Operação não disponível...", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JDialog dialog;
            dialog = new JDialog(this, "Manutenção - Sagres 2012", true);
            showDialog(new ManutencaoBanco(dialog), dialog, getClass());
        }
        
    }

    private void relUnidadesGestorasAdm(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Unidades Gestoras Administrativas - Sagres 2012");
            // LEFT JOIN keeps every UG, with null administrative code and description when
            // UGESTORAADM has no row for it. This call passes "Sim" as the last constructor
            // argument rather than the report name.
            String query = "SELECT UG.NU_UGESTORA,  UG.DE_UGESTORA, UGADM.NU_CODUGESTORAADM, UGADM.DE_CODUGESTORAADM FROM TCE.UGESTORA UG LEFT JOIN TCE.UGESTORAADM UGADM ON UG.ID_UGESTORA = UGADM.ID_UGESTORA";
            String atributoAno = "UNIDADEORCAMENTARIA.\"DT_ANOREFERENCIA\"";
            String atributoMes = "UNIDADEORCAMENTARIA.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relUgestoraAdm", null, query, atributoAno, atributoMes, "Sim");
            showFrame(relGeral, frame, getClass());
        }
        
    }

    private void onFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void onWindowActivated(java.awt.event.WindowEvent evt) {
    }

    /**
     * Builds the informative dialog when the main window opens, sizes it to its content,
     * centres it on the screen and shows it.
     */
    private void showInformativo(java.awt.event.WindowEvent evt) {
        // Modal and owned by the main window, so the windowOpened handler waits at setVisible
        // until the user closes the dialog.
        final InformativoDialog dialog = new InformativoDialog(this, true);
        dialog.setTitle("Informativo SAGRES2012");
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    private void abrirCadastroVeiculos(ActionEvent evt) {
        
        // Veículos opens as a reusable frame; clearEntity calls setNullVeiculoCadastroFrame when
        // the user closes it.
        if (VeiculoCadastroFrame.instance != null) {
            VeiculoCadastroFrame.instance.setVisible(true);
            VeiculoCadastroFrame.instance.getFrame().toFront();
        } else {    
            JFrame frame;
            frame = new JFrame("Cadastro de Veículos - Sagres 2012");
            showFrame(new VeiculoCadastroFrame(frame), frame, getClass());
        }
        
    }

    private void relSaldoMensal(ActionEvent evt) {
        
        if (RelatorioGeral.instance != null) {
            RelatorioGeral.instance.setVisible(true);
            RelatorioGeral.instance.getFrame().toFront();
        } else {    
            JFrame frame = new JFrame("Saldo Mensal - Sagres 2012");
            // One row per monthly balance: grouping by the balance columns sums its
            // reconciliations, counting types 4 and 5 as negative. Reconciliations of 100 (type 1)
            // and 30 (type 4) give CONCILIACOES 70; a balance with none gets 0.00 through the null
            // test. Left joins keep balances without an account or bank; only the UG join is
            // inner.
            String query = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, SALDOMENSAL.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, SALDOMENSAL.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, CODIGO_BANCO.NU_BANCO AS CODIGO_BANCO_NU_BANCO, CADASTROCONTA.NU_CONTA AS CADASTROCONTA_NU_CONTA, CADASTROCONTA.DE_CONTA AS CADASTROCONTA_DE_CONTA, SALDOMENSAL.VL_SALDO AS SALDO_DO_EXTRATO, (CASE WHEN SUM(CONCILIACAOBANCARIA.VL_CONCILIADO) IS NULL THEN 0.00 ELSE SUM((case when tipo_conciliacao.NU_TIPOCONCILIACAO in (4,5) then CONCILIACAOBANCARIA.VL_CONCILIADO * -1 ELSE CONCILIACAOBANCARIA.VL_CONCILIADO end))END) AS CONCILIACOES FROM TCE.SALDOMENSAL SALDOMENSAL LEFT JOIN TCE.CONCILIACAOBANCARIA CONCILIACAOBANCARIA ON SALDOMENSAL.ID_SALDOMENSAL = CONCILIACAOBANCARIA.ID_SALDOMENSAL LEFT JOIN TCE.TIPO_CONCILIACAO TIPO_CONCILIACAO ON CONCILIACAOBANCARIA.ID_TIPOCONCILIACAO = TIPO_CONCILIACAO.ID_TIPOCONCILIACAO INNER JOIN TCE.UGESTORA UGESTORA ON SALDOMENSAL.ID_UGESTORA = UGESTORA.ID_UGESTORA LEFT JOIN TCE.CADASTROCONTA CADASTROCONTA ON SALDOMENSAL.ID_CADASTROCONTAS = CADASTROCONTA.ID_CADASTROCONTAS LEFT JOIN TCE.CODIGO_BANCO CODIGO_BANCO ON CADASTROCONTA.ID_BANCO = CODIGO_BANCO.ID_BANCO GROUP BY UGESTORA.DE_UGESTORA, SALDOMENSAL.DT_MESREFERENCIA, SALDOMENSAL.DT_ANOREFERENCIA, CODIGO_BANCO.NU_BANCO, CADASTROCONTA.NU_CONTA, CADASTROCONTA.DE_CONTA, SALDOMENSAL.VL_SALDO ";
            String atributoAno = "SALDOMENSAL.\"DT_ANOREFERENCIA\"";
            String atributoMes = "SALDOMENSAL.\"DT_MESREFERENCIA\"";
            RelatorioGeral relGeral = new RelatorioGeral(frame, "relSaldoMensal", null, query, atributoAno, atributoMes);
            showFrame(relGeral, frame, getClass());
        }
        
    }

    /**
     * Sets the content, sets dispose on close, appends the version to the title, packs to the
     * panel's size, centres on screen, then shows. For a modal dialog, setVisible blocks until the
     * dialog closes, so this returns after the user is done; for a non-modal one it returns at
     * once.
     */
    public static JDialog showDialog(JPanel jPanel, JDialog dialog, Class<?> classe) {
        dialog.setContentPane(jPanel);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // "Backup - Sagres 2012" becomes "Backup - Sagres 2012 v.2012.1.04"; calling this twice on
        // one dialog would append the suffix twice.
        dialog.setTitle(dialog.getTitle() + " v." + MainWindow.appVersion);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        return dialog;
    }

    /**
     * Same steps as showDialog, plus a close listener and the application icon. Frames are not
     * modal, so this returns as soon as the frame is shown. Each call adds exactly one listener to
     * the frame it receives.
     */
    public static JFrame showFrame(JPanel jPanel, JFrame frame, Class<?> classe) {
        frame.setContentPane(jPanel);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setTitle(frame.getTitle() + " v." + MainWindow.appVersion);
        frame.pack();
        frame.setLocationRelativeTo(null);
        // Ao fechar a janela, libera a instância única guardada pelo painel.
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent we) {
                // windowClosing fires when the user closes the frame from its title bar or system
                // menu. Disposing the frame from code does not fire it, so clearEntity does not
                // run on that path.
                clearEntity(jPanel);
            }
        });
        // The icon is loaded through the class passed in; every handler here passes getClass() of
        // MainWindow.
        frame.setIconImage(new ImageIcon(classe.getResource("/img/iconeTCE.jpg")).getImage());
        frame.setVisible(true);
        return frame;
    }

    // Invoca por reflexão o método setNull<NomeDaClasse>() do objeto informado.
    public static void clearEntity(Object o) {
        try {
            // Looks up the object's runtime class by name; its simple name then forms the method
            // name.
            Class classe = Class.forName(o.getClass().getName());
            // getMethod finds only public methods, including inherited ones, here with no
            // parameters. For a CadastroDecreto panel it looks for setNullCadastroDecreto(); a
            // panel without such a method lands in the NoSuchMethodException branch, and only a
            // stack trace is printed.
            Method setNullCad = classe.getMethod("setNull" + classe.getSimpleName());
            // The method is invoked on o with no arguments. An exception it throws arrives wrapped
            // in InvocationTargetException and is caught by the final Exception branch.
            setNullCad.invoke(o);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            // The last branch also catches the NullPointerException that a null argument raises at
            // o.getClass(). Nothing is rethrown, so the window-closing process continues
            // regardless.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the live status-bar field, so callers can read or change the displayed month/year;
     * it is the field the constructor filled.
     */
    public JTextField getCompetencia() {
        return txtCompetencia;
    }

    // Avisa o usuário quando a versão publicada difere da versão em uso.
    private void verificarVersao() {
        try {
            // The year prefix is added here so the result matches appVersion with its dots
            // removed. If the year in appVersion changes, appYear has to change with it, or
            // every comparison will differ and the warning will appear on each start.
            // No answer (null), or an empty one, gives no warning.
            String publicada = VerificaNovaVersaoSagres.getVersaoAtualizada();
            // A published value of "104" becomes "2012104".
            String novaVersao = publicada == null || publicada.isEmpty() ? null : appYear + publicada;
            // Compared with appVersion minus its dots: "2012.1.04" gives "2012104", so a published
            // "104" matches and shows nothing, while "105" becomes "2012105" and triggers the
            // modal notice.
            if (novaVersao != null && !novaVersao.equals("") && !novaVersao.equals(appVersion.replace(".", ""))) {
                JOptionPane.showMessageDialog(this, "Há uma nova versão do Sagres Desktop, atualize-o antes de gerar uma Prestação de Contas.", "Atenção", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (MalformedURLException ex) {
        }
    }
}
